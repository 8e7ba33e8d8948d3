/*
 * Copies the state with enableTorch set to the given flag, leaving the other fields as they are.
 */
package com.dortaro.supply.core.coreflow

internal class CameraReadyToggleReducer(private val enable: Boolean) : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState): CoreFlowState {
        return state.copy(
            enableTorch = enable
        )
    }
}
