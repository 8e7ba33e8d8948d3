/*
 * Closed set of user events on the last-photo screen: closing it, or tapping the error bottom
 * sheet.
 */
package com.dortaro.supply.lastphoto

sealed class LastPhotoEvent {
    object CloseClicked : LastPhotoEvent()

    /**
     * The action may be null.
     */
    data class ErrorBottomSheetButtonClicked(val action: String?) :
        LastPhotoEvent()

    object ErrorBottomSheetCloseButtonClicked : LastPhotoEvent()
}
