/*
 * Closed set of name-editing inputs where two events carry new first or last name text and three
 * carry none.
 */
package com.dortaro.supply.mainmenu.account.editname

sealed class EditNameEvent {
  data class FirstNameChanged(val firstName: String) : EditNameEvent()
  data class LastNameChanged(val lastName: String) : EditNameEvent()
  object BackClicked : EditNameEvent()
  object SaveClicked : EditNameEvent()
  object KeyboardIme : EditNameEvent()
}
