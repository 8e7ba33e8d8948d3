/*
 * Screen state for the cancel-task sheet: a loading flag, the reason content, and the bottom-sheet
 * fields required by ModalBottomSheetViewModelState. Every field has a default, so
 * CancelTaskViewModelState() is a valid empty state.
 */
package com.dortaro.supply.canceltask

import com.dortaro.suppply.ui.ModalBottomSheetViewModel
import com.dortaro.suppply.ui.ModalBottomSheetViewModelState
import com.dortaro.suppply.ui.SingleEvent

data class CancelTaskViewModelState(
    val isLoading: Boolean = false,
    val reasonViewModel: ReasonViewModel = ReasonViewModel(),
    override val modalBottomSheetViewModel: ModalBottomSheetViewModel<Unit>? = null,
    override val showBottomSheet: SingleEvent<Unit>? = null,
    override val dismissBottomSheet: SingleEvent<Unit>? = null
) : ModalBottomSheetViewModelState {

    /**
     * buttonText and description are var, so they can be changed in place without copy().
     */
    data class ReasonViewModel(
        val title: String? = null,
        var buttonText: String? = null,
        var description: String? = null,
        val reasons: List<String> = emptyList(),
        val reasonIds: List<String> = emptyList()
    )
}
