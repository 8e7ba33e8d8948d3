/*
 * Connects view-model events to a Material modal sheet, and works out how far a scaffold sheet is
 * expanded. ModalBottomSheetHandler consumes each pending SingleEvent once. It then launches the
 * sheet's suspend show or hide in a scope tied to the composition. currentFraction maps the
 * sheet's progress to a value from 0 when collapsed to 1 when expanded.
 */
package com.dortaro.composeui

import androidx.compose.animation.core.tween
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

const val BOTTOM_SHEET_ANIMATION_TIME_MILLIS = 300

@Composable
fun ModalBottomSheetHandler(
    bottomSheetViewModelState: ModalBottomSheetViewModelState,
    modalBottomSheetState: ModalBottomSheetState,
) {
    val coroutineScope = rememberCoroutineScope()

    // Recomposition re-runs this block, but an event that is already consumed does nothing, so
    // each event object starts show at most once.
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

@ExperimentalMaterialApi
val BottomSheetScaffoldState.currentFraction: Float
    get() {
        val fraction = bottomSheetState.progress
        val direction = if (bottomSheetState.targetValue == BottomSheetValue.Expanded) -1f else 1f
        val target = bottomSheetState.targetValue
        return when {
            // At either end of progress the sheet counts as settled: the result is 1 unless the
            // target is Collapsed.
            fraction == 0f || fraction == 1f -> {
                if (target != BottomSheetValue.Collapsed) {
                    1f
                } else {
                    0f
                }
            }

            direction == -1f -> {
                fraction
            }

            else -> {
                // When the sheet is heading away from Expanded, progress counts down from fully
                // expanded, so progress 0.3 returns 0.7.
                1f - fraction
            }
        }
    }
