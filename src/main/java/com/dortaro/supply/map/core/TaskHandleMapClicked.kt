/*
 * Reducer that sets the bottom sheet state to 5 and clears its view model, same as
 * DidBecomeActiveSetFiveState.
 */
package com.dortaro.supply.map.core

object TaskHandleMapClicked: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        taskBottomSheetState = 5,
        taskBottomSheetViewModel = null
    )
}
