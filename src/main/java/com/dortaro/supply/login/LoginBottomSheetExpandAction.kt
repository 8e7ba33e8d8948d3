package com.dortaro.supply.login

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Expands the bottom sheet.
 */
internal class LoginBottomSheetExpandAction(
  private val bottomSheetScope: CoroutineScope,
  private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // show suspends, so it is launched in bottomSheetScope; the Unit argument is ignored and
    // invoke returns at once.
    bottomSheetScope.launch {
      bottomSheetState.show()
    }
  }
}
