/*
 * Reducer that, like TaskHandleMapClicked, sets the bottom sheet state to 5 and discards its view
 * model.
 */
package com.dortaro.supply.map.core

object TaskHandleMapDragged: (MapCoreState) -> MapCoreState {
    override fun invoke(state: MapCoreState): MapCoreState = state.copy(
        taskBottomSheetState = 5,
        taskBottomSheetViewModel = null,
    )
}
