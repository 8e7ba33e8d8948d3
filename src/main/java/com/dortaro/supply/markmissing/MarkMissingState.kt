/*
 * Immutable UI state for the mark-missing screen: a loading flag plus the bottom-sheet fields that
 * ModalBottomSheetViewModelState requires. The defaults mean not loading and no sheet.
 */
package com.dortaro.supply.markmissing

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent

data class MarkMissingState(
    val isLoading: Boolean = false,
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null
): ModalBottomSheetViewModelState
