/*
 * State reducer that sets the core flow to loading and keeps every other field.
 */
package com.dortaro.supply.core.coreflow

object AvailableVehicleUpdate : (CoreFlowState) -> CoreFlowState {
    override fun invoke(currentState: CoreFlowState): CoreFlowState {
        return currentState.copy(isLoading = true)
    }
}
