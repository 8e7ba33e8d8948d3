/*
 * User actions from the email-sent screen; the interactor handles both error-sheet events
 * identically, as one sheet dismissal.
 */
package com.dortaro.supply.login.emaillogin.emailsent

sealed class EmailSentEvent {
    object BackClicked : EmailSentEvent()
    object EnterCodeClicked : EmailSentEvent()
    object OpenEmailClicked : EmailSentEvent()
    object ResendEmailClicked : EmailSentEvent()
    object ErrorBottomSheetCloseButtonClicked : EmailSentEvent()
    data class ErrorBottomSheetButtonClicked(val action: String?) : EmailSentEvent()
}
