/*
 * Lists the actions the phone login screen reports: plain objects for taps and input changes, and
 * data classes carrying the chosen country or a button action.
 */
package com.dortaro.supply.login.phonelogin

import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo

sealed class PhoneLoginEvent {

    object PhoneNumberChanged : PhoneLoginEvent()

    object CountryFlagClicked : PhoneLoginEvent()

    object ContinueButtonClicked : PhoneLoginEvent()

    object ImeNextClicked : PhoneLoginEvent()

    object BackButtonClicked : PhoneLoginEvent()

    data class CountrySelected(val country: CountryInfo) : PhoneLoginEvent()

    object ErrorBottomSheetCloseButtonClicked : PhoneLoginEvent()

    /**
     * The action is nullable, so handlers must accept a button click that has no action.
     */
    data class ErrorBottomSheetButtonClicked(val action: String?) : PhoneLoginEvent()
}
