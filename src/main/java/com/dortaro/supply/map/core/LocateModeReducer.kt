package com.dortaro.supply.map.core

/**
 * Switches entryState to Locate and copies every other field unchanged.
 */
internal object LocateModeReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        entryState = MapCoreState.DataMode.Locate,
    )
}
