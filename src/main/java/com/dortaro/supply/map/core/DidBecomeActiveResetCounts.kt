package com.dortaro.supply.map.core

/**
 * Clears only the image url; no count fields in state are changed here.
 */
object DidBecomeActiveResetCounts: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        iamgeUrl = null
    )
}
