/*
 * Bridges one-shot show and dismiss events from a view-model state to a Material modal bottom
 * sheet, and derives how far a scaffold's bottom sheet is expanded. The handler runs during
 * composition and acts on each event only once, because consuming an event sets its flag and later
 * recompositions skip it.
 */
package com.dortaro.suppply.ui

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomSheetHandler(
    bottomSheetViewModelState: ModalBottomSheetViewModelState,
    modalBottomSheetState: ModalBottomSheetState,
) {
    // The scope is tied to this composition, so a running show or hide animation is cancelled when
    // the handler leaves it. Show and hide suspend, so they cannot be called here directly.
    val coroutineScope = rememberCoroutineScope()
    bottomSheetViewModelState.showBottomSheet?.maybeConsume {
        coroutineScope.launch {
            modalBottomSheetState.show()
        }
    }
    bottomSheetViewModelState.dismissBottomSheet?.maybeConsume {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }
}


/**
 * Returns 0 for collapsed and 1 for expanded. Progress runs from the current value toward the
 * target value, so a downward move is inverted: Expanded to Collapsed at progress 0.3 yields 0.7.
 */
@OptIn(ExperimentalMaterialApi::class)
val BottomSheetScaffoldState.currentFraction: Float get() {
    val progressFraction = this.bottomSheetState.progress

    // Moving from Collapsed toward Expanded.
    val isTransitionGoingUp = this.bottomSheetState.currentValue == BottomSheetValue.Collapsed &&
        this.bottomSheetState.targetValue == BottomSheetValue.Expanded

    // At rest, progress sits at 0 or 1 regardless of direction, so the settled target decides the
    // result instead.
    return if (progressFraction == 0f || progressFraction == 1f) {
        when (this.bottomSheetState.targetValue) {
            BottomSheetValue.Collapsed -> 0f
            BottomSheetValue.Expanded -> 1f
        }
    } else {
        if (isTransitionGoingUp) progressFraction
        else 1f - progressFraction
    }
}
