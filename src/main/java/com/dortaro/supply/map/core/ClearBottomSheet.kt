package com.dortaro.supply.map.core

internal object ClearBottomSheet : (MapCoreState) -> MapCoreState {

    /**
     * Changes only visibility. bottomSheetEvent and other fields are kept.
     */
    override fun invoke(state: MapCoreState) = state.copy(isBottomSheetVisible = false)
}
