/*
 * Reducer that sets the task bottom sheet state to 5 and drops its view model, matching
 * TaskHandleMapClicked.
 */
package com.dortaro.supply.map.core

object DidBecomeActiveSetFiveState: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        taskBottomSheetState = 5,
        taskBottomSheetViewModel = null,
    )
}
