package com.dortaro.supply.home

/**
 * Reducer changing only enableTools (the tools button); copy keeps every other field.
 */
internal class ShowToolButtonUpdate(val showToolButton: Boolean) : (HomeState) -> HomeState {

  override fun invoke(state: HomeState) = state.copy(enableTools = showToolButton)
}
