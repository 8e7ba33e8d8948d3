/*
 * Reducer that sets isRefreshingMap to true; TaskDidFinishFetchMap resets it to false.
 */
package com.dortaro.supply.map.core

object TaskWillFetchMap: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        isRefreshingMap = true
    )
}
