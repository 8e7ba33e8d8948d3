/*
 * Shows the core flow's manual-entry screen. It fills ManualInputScreen from CoreFlowState, and
 * the keyboard's next action goes to the event stream through KeyboardImeNextHandler.
 */
package com.dortaro.supply.core.coreflow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.dortaro.supply.foundation.camera.ManualInputScreen
import com.dortaro.supply.foundation.platform.rib.EventStream

@Composable
fun AnimatedVisibilityScope.AnimatedManualInputContent(
    state: CoreFlowState,
    taskCardViews: @Composable () -> Unit,
    focusRequester: FocusRequester,
    eventStream: EventStream<CoreFlowEvent>,
) {
    // The task-card view shows only when state.taskCards is non-empty. Input turns off once
    // state.reachedDeployCapacity is true.
    ManualInputScreen(
        titleText = state.manualScreenTitle,
        descriptionText = state.manualScreenDescription,
        alternativeView = taskCardViews,
        showAlternativeView = state.taskCards.isNotEmpty(),
        focusRequester = focusRequester,
        clearText = state.clearManualInput,
        enabled = !state.reachedDeployCapacity,
        imeNext = KeyboardImeNextHandler(eventStream)
    )
}
