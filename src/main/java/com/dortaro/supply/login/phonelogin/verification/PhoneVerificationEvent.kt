/*
 * Lists the user actions the phone verification view reports. Each one is a singleton object,
 * except ErrorBottomSheetButtonClicked, which carries data.
 */
package com.dortaro.supply.login.phonelogin.verification

sealed class PhoneVerificationEvent {
    object TextChanged : PhoneVerificationEvent()
    object ContinueButtonClicked : PhoneVerificationEvent()
    object ResendCodeClicked : PhoneVerificationEvent()
    object ImeGo : PhoneVerificationEvent()
    object BackButtonClicked : PhoneVerificationEvent()
    object ErrorBottomSheetCloseButtonClicked : PhoneVerificationEvent()
    /**
     * action is nullable, so a button on the error sheet may report no action string.
     */
    data class ErrorBottomSheetButtonClicked(val action: String?) : PhoneVerificationEvent()
}
