/*
 * The closed set of user actions the verification-code screen emits; only text changes and
 * error-sheet button presses carry data, and the sheet's action may be null.
 */
package com.dortaro.supply.mainmenu.account.verification

sealed class VerificationCodeEvent {
    data class TextChanged(val code: String) : VerificationCodeEvent()
    object ContinueButtonClicked : VerificationCodeEvent()
    object ResendCodeClicked : VerificationCodeEvent()
    object ImeGo : VerificationCodeEvent()
    object BackButtonClicked : VerificationCodeEvent()
    data class ErrorBottomSheetButtonClicked(val action: String?) : VerificationCodeEvent()
    object ErrorBottomSheetCloseButtonClicked : VerificationCodeEvent()
}
