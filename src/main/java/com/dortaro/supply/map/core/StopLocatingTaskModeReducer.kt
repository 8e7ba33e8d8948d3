package com.dortaro.supply.map.core

/**
 * Sets dataMode back to Task, undoing LocateModeReducer's switch to Locate.
 */
internal object StopLocatingTaskModeReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        dataMode = MapCoreState.DataMode.Task,
    )
}
