/*
 * Reducer that stores a new SingleEvent of Unit as the dismissBottomSheet value.
 */
package com.dortaro.supply.map.core

import com.dortaro.suppply.ui.SingleEvent

internal object EmitUnitEvent : (MapCoreState) -> MapCoreState {

    override fun invoke(state: MapCoreState) = state.copy(dismissBottomSheet = SingleEvent(Unit))
}
