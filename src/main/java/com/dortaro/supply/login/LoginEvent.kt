/*
 * Sealed set of login-screen user actions, so handlers can match every case exhaustively.
 */
package com.dortaro.supply.login

sealed class LoginEvent {
    object PhoneLoginClicked : LoginEvent()

    object EmailLoginClicked : LoginEvent()

    object SignUpClicked : LoginEvent()

    object GenericBottomSheetCloseButtonClicked : LoginEvent()

    /**
     * The only event carrying data: the tapped bottom-sheet button's action string.
     */
    data class GenericBottomSheetButtonClicked(val action: String) : LoginEvent()
}
