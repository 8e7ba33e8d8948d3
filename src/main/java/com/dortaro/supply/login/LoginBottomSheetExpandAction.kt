package com.dortaro.supply.login

import androidx.compose.animation.core.tween
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Expands the bottom sheet with a 300 ms animation.
 */
internal class LoginBottomSheetExpandAction(
  private val bottomSheetScope: CoroutineScope,
  private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // animateTo suspends, so it is launched in bottomSheetScope; the Unit argument is ignored and
    // invoke returns at once.
    bottomSheetScope.launch {
      bottomSheetState.animateTo(ModalBottomSheetValue.Expanded,
        animationSpec = tween(300))
    }
  }
}
