/*
 * The contract a screen state exposes so ModalBottomSheetHandler can show or dismiss the sheet
 * once per event.
 */
package com.dortaro.suppply.ui

interface ModalBottomSheetViewModelState {
    val modalBottomSheetViewModel: ModalBottomSheetViewModel<*>?
    val showBottomSheet: SingleEvent<Unit>?
    val dismissBottomSheet: SingleEvent<Unit>?
}
