/*
 * Reducer that sets isLoading to false, undoing what LocationWillFetchMap sets.
 */
package com.dortaro.supply.map.core

object LocationDidFinishFetchMap: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        isLoading = false
    )
}
