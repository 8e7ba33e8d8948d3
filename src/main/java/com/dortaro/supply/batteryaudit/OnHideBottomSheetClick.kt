/*
 * Click callback that launches HideBottomSheetBlock in bottomSheetScope. The dismissal logging and
 * the suspending hide then run without blocking the click handler.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.material.ModalBottomSheetState

import com.dortaro.supply.foundation.amplitude.setup.TaskBottomSheetEventsManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OnHideBottomSheetClick(
    private val bottomSheetScope: CoroutineScope,
    private val taskBottomSheetEventsManager: TaskBottomSheetEventsManager,
    private val bottomSheetState: ModalBottomSheetState
) : (Unit) -> Unit {
    override operator fun invoke(unit: Unit) {
        // launch returns at once. Its Job is dropped, so the caller can neither await nor cancel
        // the hide.
        bottomSheetScope.launch(block = HideBottomSheetBlock(taskBottomSheetEventsManager, bottomSheetState))
    }
}
