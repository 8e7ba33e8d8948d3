package com.dortaro.supply.map.core

/**
 * Sets only the loading flag; ReserveEndpointFinishReducer clears it again.
 */
internal object ReserveModeReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        isLoading = true,
    )
}
