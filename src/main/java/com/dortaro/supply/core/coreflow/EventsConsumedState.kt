/*
 * Reducer that flags the bottom sheet for dismissal with a fresh one-shot event, leaving all other
 * state unchanged.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.SingleEvent

object EventsConsumedState : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState): CoreFlowState =
        state.copy(
            dismissBottomSheet = SingleEvent(Unit)
        )
}
