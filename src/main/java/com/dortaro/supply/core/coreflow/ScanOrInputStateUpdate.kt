/*
 * Reducer returning a copy of the state with only the loading flag set.
 */
package com.dortaro.supply.core.coreflow

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
internal object ScanOrInputStateUpdate : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState) = state.copy(
        isLoading = true
    )
}
