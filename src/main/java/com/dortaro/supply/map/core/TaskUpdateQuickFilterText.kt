package com.dortaro.supply.map.core

/**
 * Stores the given number as numReserved as is, with no range check.
 */
class TaskUpdateQuickFilterText(
    private val num: Int
): (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        numReserved = num,
    )
}
