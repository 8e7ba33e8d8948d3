/*
 * Reducer that requests a bottom sheet dismissal through a new one-shot event; the rest of the
 * state is copied unchanged.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.SingleEvent

object EventsDismissedState : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState): CoreFlowState =
        state.copy(
            dismissBottomSheet = SingleEvent(Unit)
        )
}
