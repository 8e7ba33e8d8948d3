/*
 * Defines the closed set of user actions the email-login screen sends to its interactor, one of
 * which carries an optional action string.
 */
package com.dortaro.supply.login.emaillogin

sealed class EmailLoginEvent {
    object TextChanged : EmailLoginEvent()
    object BackClicked : EmailLoginEvent()
    object ContinueButtonClicked : EmailLoginEvent()
    object ImeNextClicked : EmailLoginEvent()
    object ErrorBottomSheetCloseButtonClicked : EmailLoginEvent()
    data class ErrorBottomSheetButtonClicked(val action: String?) : EmailLoginEvent()
}
