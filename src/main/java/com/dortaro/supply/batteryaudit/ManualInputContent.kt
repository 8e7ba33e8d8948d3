/*
 * Shows the manual serial-number entry screen, filled from BatteryAuditState. The keyboard's Next
 * action is sent to the event stream through KeyboardImeNextHandler.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.dortaro.supply.foundation.camera.ManualInputScreen
import com.dortaro.supply.foundation.platform.rib.EventStream

/**
 * A new KeyboardImeNextHandler is built on each recomposition. It holds only eventStream, so every
 * instance sends the same event. Focus comes from the caller's focusRequester, and input is always
 * enabled.
 */
@Composable
internal fun AnimatedVisibilityScope.ManualInputContent(
    state: BatteryAuditState,
    taskCardViews: @Composable () -> Unit,
    focusRequester: FocusRequester,
    eventStream: EventStream<BatteryAuditEvent>
) {
    // Top info shows only for a non-empty task card list; input clearing follows
    // state.clearManualInput.
    ManualInputScreen(
        titleText = state.manualScreenTitle,
        descriptionText = state.manualScreenDescription,
        alternativeView = taskCardViews,
        showAlternativeView = state.taskCards.isNotEmpty(),
        focusRequester = focusRequester,
        clearText = state.clearManualInput,
        enabled = true,
        imeNext = KeyboardImeNextHandler(eventStream)
    )
}
