/*
 * Closed set of two events: a selected bottom bar item, or a bottom-sheet button action that may
 * be null.
 */
package com.dortaro.supply.home

import com.dortaro.supply.home.bottombar.BottomBarItem

sealed class HomeEvent {
    data class ItemSelected(val item: BottomBarItem): HomeEvent()
    data class GenericBottomSheetMainButtonClicked(val buttonAction: String?): HomeEvent()
}
