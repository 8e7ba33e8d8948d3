package com.dortaro.supply.mainmenu.account.editemail

/**
 * Defaults give the screen's initial state: idle, empty email, no error.
 */
data class EditEmailState(
  val isLoading: Boolean = false,
  val email: String = "",
  val errorText: String? = null
)
