package com.dortaro.supply.map.core

import androidx.compose.material.BottomSheetScaffoldState

/**
 * Suspends while the sheet expands when isExpand is true, or collapses otherwise, so it must be
 * called from a coroutine.
 */
internal suspend fun toggleBottomSheet(isExpand: Boolean, scaffoldState: BottomSheetScaffoldState) {
    when(isExpand) {
        true -> scaffoldState.bottomSheetState.expand()
        else -> scaffoldState.bottomSheetState.collapse()
    }
}
