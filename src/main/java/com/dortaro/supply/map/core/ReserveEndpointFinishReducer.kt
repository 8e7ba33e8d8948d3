package com.dortaro.supply.map.core

/**
 * Clears the locating flag set by ReserveModeReducer and UnreserveReducer.
 */
internal object ReserveEndpointFinishReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        locating = false,
    )
}
