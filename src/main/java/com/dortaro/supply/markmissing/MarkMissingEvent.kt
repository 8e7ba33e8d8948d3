/*
 * Sealed hierarchy of four user events, so an exhaustive when over MarkMissingEvent must handle
 * each one.
 */
package com.dortaro.supply.markmissing

sealed class MarkMissingEvent {

    object BackClicked : MarkMissingEvent()

    data class SubmitClicked(val reason: String, val description: String) : MarkMissingEvent()

    object ErrorBottomSheetCloseButtonClicked : MarkMissingEvent()

    /**
     * The action may be null.
     */
    data class ErrorBottomSheetButtonClicked(val action: String?) : MarkMissingEvent()
}
