/*
 * Reducer that sets isRefreshingMap to false, undoing what TaskWillFetchMap sets.
 */
package com.dortaro.supply.map.core

object TaskDidFinishFetchMap: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        isRefreshingMap = false
    )
}
