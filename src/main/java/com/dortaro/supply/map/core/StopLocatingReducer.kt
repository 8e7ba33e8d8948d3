package com.dortaro.supply.map.core

/**
 * Hides the task bottom sheet (state 5) and clears its view model, but leaves loading as it was.
 */
internal object StopLocatingReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        taskBottomSheetState = 5,
        taskBottomSheetViewModel = null,
    )
}
