package com.dortaro.supply.core.coreflow

import androidx.compose.material.ModalBottomSheetState
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideBottomSheetAction(
  private val bottomSheetScope: CoroutineScope,
  private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
  private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // hide() suspends, so it runs in the sheet's scope. The dismiss is logged first, so it
    // counts even if the animation is cancelled.
    bottomSheetScope.launch {
      taskBottomSheetEventsManager.logTaskBottomSheetDismiss()
      bottomSheetState.hide()
    }
  }
}
