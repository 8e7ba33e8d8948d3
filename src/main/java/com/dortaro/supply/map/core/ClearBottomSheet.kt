/*
 * Reducer returning a copy of the map state with the task bottom sheet hidden.
 */
package com.dortaro.supply.map.core

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal object ClearBottomSheet : (MapCoreState) -> MapCoreState {

    override fun invoke(state: MapCoreState) = state.copy(taskBottomSheetState = BottomSheetBehavior.STATE_HIDDEN)
}
