/*
 * Reducer that overwrites the three quick-filter flags with the booleans captured at construction,
 * ignoring their previous values; every other state field is copied unchanged.
 */
package com.dortaro.supply.map.core

class DidBecomeActiveFilters(
    private val isTaskFilterSelected: Boolean,
    private val isDropspotFilterSelected: Boolean,
    private val isReservedFilterSelected: Boolean
) : (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
            taskQuickFilter = isTaskFilterSelected,
            dropspotQuickFilter = isDropspotFilterSelected,
            reservedQuickFilter = isReservedFilterSelected,
        )
}
