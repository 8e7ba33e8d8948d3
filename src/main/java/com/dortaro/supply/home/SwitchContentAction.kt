/*
 * Reducer that selects the tapped bottom bar item, except that tapping SCAN leaves the current
 * selection unchanged.
 */
package com.dortaro.supply.home

import com.dortaro.supply.home.bottombar.BottomBarItem

internal class SwitchContentAction(val tappedItem: BottomBarItem) : (HomeState) -> HomeState {

  override fun invoke(state: HomeState) = state.copy(
      selectedBottomBarItem =
          if (tappedItem == BottomBarItem.SCAN) {
            // Example: with MAP selected, tapping SCAN keeps MAP selected.
            state.selectedBottomBarItem
          } else {
            tappedItem
          })
}
