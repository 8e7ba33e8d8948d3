/*
 * Reducer that marks the user tab as the selected bottom bar item.
 */
package com.dortaro.supply.home

import com.dortaro.supply.home.bottombar.BottomBarItem

internal object SelectUserState : (HomeState) -> HomeState {

  override fun invoke(state: HomeState) = state.copy(selectedBottomBarItem = BottomBarItem.USER)
}
