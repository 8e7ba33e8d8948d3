/*
 * Read by ModalBottomSheetHandler; a null event means no show or dismiss is pending.
 */
package com.dortaro.composeui

interface ModalBottomSheetViewModelState {
    val modalBottomSheetViewModel: ModalBottomSheetViewModel<*>
    val showBottomSheet: SingleEvent<Unit>?
    val dismissBottomSheet: SingleEvent<Unit>?
}
