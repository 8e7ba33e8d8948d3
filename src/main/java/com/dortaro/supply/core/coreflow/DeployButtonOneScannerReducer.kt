/*
 * Copies the state with isLoading set to true and changes nothing else.
 */
package com.dortaro.supply.core.coreflow

internal object DeployButtonOneScannerReducer : (CoreFlowState) -> CoreFlowState {
    override fun invoke(state: CoreFlowState): CoreFlowState {
        return state.copy(
            isLoading = true
        )
    }
}
