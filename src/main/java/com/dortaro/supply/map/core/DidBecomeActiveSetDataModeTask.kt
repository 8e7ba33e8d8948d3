/*
 * Reducer that switches dataMode to Task, whatever the current mode is.
 */
package com.dortaro.supply.map.core

object DidBecomeActiveSetDataModeTask: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(dataMode = MapCoreState.DataMode.Task)
}
