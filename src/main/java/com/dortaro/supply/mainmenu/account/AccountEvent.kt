/*
 * Lists the user actions the account screen can emit, each a stateless singleton.
 */
package com.dortaro.supply.mainmenu.account

/**
 * Sealed, so a when over these events can be exhaustive.
 */
sealed class AccountEvent {

    object BackClicked : AccountEvent()

    object NameClicked : AccountEvent()

    object EmailClicked : AccountEvent()

    object PhoneClicked : AccountEvent()

    object LogoutClicked : AccountEvent()

    object TaxInformationClicked : AccountEvent()

    object PartnerTokenClicked : AccountEvent()

    object PartnerEmailClicked : AccountEvent()
}
