/*
 * Closed set of user actions the email verification screen reports; five are singleton objects,
 * while typing and error-sheet button taps carry their own data.
 */
package com.dortaro.supply.login.emaillogin.emailsent.verification

sealed class EmailVerificationEvent {
  data class TextChanged(val code: String) : EmailVerificationEvent()
  object PasteButtonClicked : EmailVerificationEvent()
  object ContinueButtonClicked : EmailVerificationEvent()
  object ImeNextClicked : EmailVerificationEvent()
  object BackClicked : EmailVerificationEvent()
  object ErrorBottomSheetCloseButtonClicked : EmailVerificationEvent()
  data class ErrorBottomSheetButtonClicked(val action: String?) : EmailVerificationEvent()
}
