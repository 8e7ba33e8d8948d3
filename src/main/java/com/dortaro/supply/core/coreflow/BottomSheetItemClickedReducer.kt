/*
 * Turns a bottom-sheet item click into a state copy that carries a fresh one-shot dismiss event
 * and leaves every other field unchanged.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.SingleEvent
import kotlin.Unit

internal object BottomSheetItemClickedReducer : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState): CoreFlowState {
        return state.copy(
            dismissBottomSheet = SingleEvent(Unit)
        )
    }
}
