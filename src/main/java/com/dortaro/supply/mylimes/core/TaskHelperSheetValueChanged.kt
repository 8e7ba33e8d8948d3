/*
 * Turns a requested ModalBottomSheetValue into an animated hide or show of the task-helper sheet.
 * It is launched on bottomSheetScope, so invoke returns at once.
 */
package com.dortaro.supply.mylimes.core

import androidx.compose.animation.core.tween
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TaskHelperSheetValueChanged(
    private val bottomSheetScope: CoroutineScope,
    private val taskHelperBottomSheetState: ModalBottomSheetState
) : (ModalBottomSheetValue) -> Unit {

    override operator fun invoke(value: ModalBottomSheetValue) {
        bottomSheetScope.launch {
            // Any value other than Hidden, such as HalfExpanded, calls show() rather than moving
            // to that exact value.
            if (value == ModalBottomSheetValue.Hidden) taskHelperBottomSheetState.hide() else taskHelperBottomSheetState.show()
        }
    }
}
