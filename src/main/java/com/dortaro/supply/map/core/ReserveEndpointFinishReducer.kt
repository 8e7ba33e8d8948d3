package com.dortaro.supply.map.core

/**
 * Clears the loading flag set by ReserveModeReducer and UnreserveReducer.
 */
internal object ReserveEndpointFinishReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        isLoading = false,
    )
}
