/*
 * Reducer that flips the task counter's minimize flag and keeps its other fields; applying it
 * twice restores the original value.
 */
package com.dortaro.supply.map.core

object DidBecomeActiveToggleMinimize: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        taskCounterViewModel = state.taskCounterViewModel.copy(
            minimize = !state.taskCounterViewModel.minimize
        )
    )
}
