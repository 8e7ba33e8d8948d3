/*
 * Callback that ignores its Unit argument and opens a modal bottom sheet in the supplied coroutine
 * scope, because show() suspends.
 */
package com.dortaro.supply.earningsv2.daily

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchBottomSheetAction(
  private val bottomSheetScope: CoroutineScope,
  private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // invoke returns at once, and the sheet opens inside the launched coroutine.
    bottomSheetScope.launch { bottomSheetState.show() }
  }
}
