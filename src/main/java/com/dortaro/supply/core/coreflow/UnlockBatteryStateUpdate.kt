/*
 * Reducer that sets loading on and keeps every other field of the state.
 */
package com.dortaro.supply.core.coreflow

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
internal object UnlockBatteryStateUpdate : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState) = state.copy(
        isLoading = true
    )
}
