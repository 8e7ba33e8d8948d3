/*
 * Immutable snapshot of the home screen's UI state, held by the home scope's StateStream.
 */
package com.dortaro.supply.home

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.home.bottombar.BottomBarItem
import com.dortaro.suppply.ui.SingleEvent
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel

/**
 * Every field has a default, so HomeState() is the starting state: map tab selected, tools off,
 * empty version, no bottom sheet.
 */
data class HomeState(
    val selectedBottomBarItem: BottomBarItem = BottomBarItem.MAP,
    val enableTools: Boolean = false,
    val version: String = "",
    val hideKeyboard: SingleEvent<Unit>? = null,
    val genericBottomSheetViewModel: GenericBottomSheetViewModel<Unit>? = null,
    val genericBottomSheetState: SingleEvent<ModalBottomSheetValue>? = null
)
