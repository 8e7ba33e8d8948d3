/*
 * Marks the state as loading; DeployButtonEffect applies it before it finishes the tasks.
 */
package com.dortaro.supply.core.coreflow

internal object DeployButtonReducer : (CoreFlowState) -> CoreFlowState {
    override fun invoke(state: CoreFlowState): CoreFlowState {
        return state.copy(
            isLoading = true
        )
    }
}
