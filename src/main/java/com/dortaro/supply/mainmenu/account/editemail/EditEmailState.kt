package com.dortaro.supply.mainmenu.account.editemail

/**
 * Defaults give the screen's initial state: idle, empty email, no error.
 */
data class EditEmailState(
  val isLoading: Boolean = false,
  val email: String = "",
  val errorText: String? = null
) {
  /** The field has text, so its title shows. */
  val hasInput: Boolean get() = email.isNotEmpty()

  /** An error (or, in the verify flow, the prompt) is shown under the field. */
  val hasError: Boolean get() = !errorText.isNullOrEmpty()

  /** Nothing to save while the field is blank. */
  val isButtonDisabled: Boolean get() = email.isBlank()
}
