package com.dortaro.supply.core.coreflow

import androidx.compose.animation.core.tween
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideBottomSheetAction(
  private val bottomSheetScope: CoroutineScope,
  private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
  private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    // animateTo suspends, so it runs in the sheet's scope. The dismiss is logged first, so it
    // counts even if the 300 ms animation is cancelled.
    bottomSheetScope.launch {
      taskBottomSheetEventsManager.logTaskBottomSheetDismiss()
      bottomSheetState.animateTo(
        ModalBottomSheetValue.Hidden,
        animationSpec = tween(300)
      )
    }
  }
}
