/*
 * Builds a suspend block for CoroutineScope.launch that logs a task bottom sheet dismissal and
 * then closes the modal sheet with its animation.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.animation.core.tween
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager

import kotlinx.coroutines.CoroutineScope

internal class HideBottomSheetBlock(
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    private val bottomSheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        taskBottomSheetEventsManager.logTaskBottomSheetDismiss()
        // hide() suspends until the animation ends. The dismissal is logged before this, so it is
        // recorded even when the hide is cancelled part-way.
        bottomSheetState.hide()
    }
}
