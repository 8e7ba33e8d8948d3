package com.dortaro.supply.map.core

/**
 * Clears only message; no count fields in state are changed here.
 */
object DidBecomeActiveResetCounts: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        message = null
    )
}
