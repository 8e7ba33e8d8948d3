/*
 * Reducer that sets the map settings sheet state to a SingleEvent carrying the Compose Expanded
 * value.
 */
package com.dortaro.supply.map.core

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.suppply.ui.SingleEvent

internal object ExpandBottomSheet : (MapCoreState) -> MapCoreState {

    override fun invoke(state: MapCoreState) = state.copy(mapSettingsBottomSheetState = SingleEvent(ModalBottomSheetValue.Expanded))
}
