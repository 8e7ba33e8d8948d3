package com.dortaro.supply.login

import androidx.compose.animation.core.tween
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hides the bottom sheet with a 300 ms animation.
 */
internal class LoginBottomSheetHideAction(
  private val bottomSheetScope: CoroutineScope,
  private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // Launched because animateTo suspends; invoke returns before the sheet is hidden, and
    // cancelling bottomSheetScope stops the animation.
    bottomSheetScope.launch {
      bottomSheetState.animateTo(ModalBottomSheetValue.Hidden,
        animationSpec = tween(300))
    }
  }
}
