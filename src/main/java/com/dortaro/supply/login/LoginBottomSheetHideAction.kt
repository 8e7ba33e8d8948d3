package com.dortaro.supply.login

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hides the bottom sheet.
 */
internal class LoginBottomSheetHideAction(
  private val bottomSheetScope: CoroutineScope,
  private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // Launched because hide suspends; invoke returns before the sheet is hidden, and
    // cancelling bottomSheetScope stops the animation.
    bottomSheetScope.launch {
      bottomSheetState.hide()
    }
  }
}
