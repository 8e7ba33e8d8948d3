/*
 * Reducer that sets isLoading to true; LocationDidFinishFetchMap resets it to false.
 */
package com.dortaro.supply.map.core

object LocationWillFetchMap: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        isLoading = true
    )
}
