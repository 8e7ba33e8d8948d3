/*
 * Starts loading and asks for the bottom sheet to be dismissed in one copy, leaving other fields
 * unchanged.
 */
package com.dortaro.supply.map.core

import com.dortaro.suppply.ui.SingleEvent

internal object UnreserveReducer : (MapCoreState) -> MapCoreState {
    override fun invoke(it: MapCoreState): MapCoreState = it.copy(
        isLoading = true,
        dismissBottomSheet = SingleEvent(Unit),
    )
}
