package com.dortaro.supply.canceltask

sealed class CancelTaskEvent {

    object Submitted : CancelTaskEvent()

    object BackClicked : CancelTaskEvent()

    object QuestionButtonClicked : CancelTaskEvent()

    data class ReasonSelected(val reasonId: String) : CancelTaskEvent()

    /** The note typed under the reasons; the interactor sends the latest one with the cancel. */
    data class CommentChanged(val comment: String) : CancelTaskEvent()

    object SubmitButtonClicked : CancelTaskEvent()

    object ErrorBottomSheetCloseButtonClicked : CancelTaskEvent()

    /**
     * action is nullable, so handlers must cope with a button that carries no action.
     */
    data class ErrorBottomSheetButtonClicked(val action: String?) : CancelTaskEvent()

}
