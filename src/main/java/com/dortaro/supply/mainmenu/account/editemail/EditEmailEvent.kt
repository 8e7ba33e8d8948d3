/*
 * User actions the edit email screen reports: one case per click, IME action or text edit.
 */
package com.dortaro.supply.mainmenu.account.editemail

sealed class EditEmailEvent {
    object BackClicked : EditEmailEvent()
    object SaveClicked : EditEmailEvent()
    object KeyboardIme : EditEmailEvent()

    data class EmailTextChanged(val email: String) : EditEmailEvent()
}
