/*
 * Sealed choice of what is being verified: a new phone number or email.
 */
package com.dortaro.supply.mainmenu.account.verification

sealed class VerificationCodeUseCase {
    data class PhoneUpdate(val phoneNumber: String) : VerificationCodeUseCase()
    data class EmailUpdate(val email: String) : VerificationCodeUseCase()
}
