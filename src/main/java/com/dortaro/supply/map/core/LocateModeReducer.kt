package com.dortaro.supply.map.core

/**
 * Switches dataMode to Locate and copies every other field unchanged.
 */
internal object LocateModeReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        dataMode = MapCoreState.DataMode.Locate,
    )
}
