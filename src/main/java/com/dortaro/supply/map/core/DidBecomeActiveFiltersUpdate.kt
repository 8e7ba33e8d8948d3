/*
 * Builds a DidBecomeActiveFilters reducer from the three stored flags and hands it to applyState
 * on the interactor's state stream; being a suspend call, it needs a coroutine.
 */
package com.dortaro.supply.map.core

class DidBecomeActiveFiltersUpdate(
    private val interactor: MapCoreInteractor,
    private val isTaskFilterSelected: Boolean,
    private val isDropspotFilterSelected: Boolean,
    private val isReservedFilterSelected: Boolean
) {

    suspend operator fun invoke() =
        interactor.stateStream.applyState(
            DidBecomeActiveFilters(isTaskFilterSelected, isDropspotFilterSelected, isReservedFilterSelected))
}
