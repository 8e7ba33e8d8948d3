/*
 * User actions sent from the mark-broken screen; each is a singleton except the error sheet button
 * click, which carries an optional action.
 */
package com.dortaro.supply.markbroken

sealed class MarkBrokenEvent {
    object AddPhotoClicked : MarkBrokenEvent()
    object GoBackClicked : MarkBrokenEvent()
    object SubmitClicked : MarkBrokenEvent()
    object TextChanged : MarkBrokenEvent()
    object OptionChanged : MarkBrokenEvent()
    object ErrorBottomSheetCloseButtonClicked : MarkBrokenEvent()

    data class ErrorBottomSheetButtonClicked(val action: String?) : MarkBrokenEvent()
}
