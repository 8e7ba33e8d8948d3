/*
 * Defines the fixed set of user actions that the edit-phone screen sends into its event stream.
 * Six of them carry no data, while country selection and error-sheet button clicks carry a
 * payload.
 */
package com.dortaro.supply.mainmenu.account.editphone

import com.dortaro.suppply.ui.widget.phonenumberinput.CountryInfo

sealed class EditPhoneEvent {
    /**
     * The new number is not carried here, so a handler must read it from elsewhere.
     */
    object PhoneNumberChanged : EditPhoneEvent()

    data class CountrySelected(
        val country: CountryInfo,
    ) : EditPhoneEvent()

    object ImeNextClicked : EditPhoneEvent()

    object BackClicked : EditPhoneEvent()

    object SaveClicked : EditPhoneEvent()

    object CountryFlagClicked : EditPhoneEvent()

    object ErrorBottomSheetCloseButtonClicked : EditPhoneEvent()

    /**
     * The action is nullable, so handlers must cope with a button that has no action.
     */
    data class ErrorBottomSheetButtonClicked(val action: String?) : EditPhoneEvent()
}
