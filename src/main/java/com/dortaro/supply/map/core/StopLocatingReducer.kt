package com.dortaro.supply.map.core

/**
 * Resets timeLeftSeconds to 5 and clears alertModel, but leaves locating as it was.
 */
internal object StopLocatingReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        timeLeftSeconds = 5,
        alertModel = null,
    )
}
