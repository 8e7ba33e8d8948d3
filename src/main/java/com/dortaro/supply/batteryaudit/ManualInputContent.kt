package com.dortaro.supply.batteryaudit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.dortaro.supply.foundation.camera.ManualInputScreen
import com.dortaro.supply.foundation.platform.rib.EventStream

@Composable
private fun AnimatedVisibilityScope.ManualInputContent(
    state: BatteryAuditState,
    taskCardViews: @Composable () -> Unit,
    focusRequester: FocusRequester,
    eventStream: EventStream<BatteryAuditEvent>
) {
    // Top info shows only for a non-empty task card list. The QR value is always cleared, and
    // manual input clearing follows state.clearManualInput.
    ManualInputScreen(
        manualScreenTitle = state.manualScreenTitle,
        manualScreenDescription = state.manualScreenDescription,
        taskCards = taskCardViews,
        showTopInfo = state.taskCards.isNotEmpty(),
        focusRequester = focusRequester,
        clearManualInputValue = state.clearManualInput,
        clearQrCodeValue = true,
        imeNextHandler = KeyboardImeNextHandler(eventStream)
    )
}
