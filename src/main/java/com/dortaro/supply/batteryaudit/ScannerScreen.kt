/*
 * Places the QR scanner screen inside a ConstraintLayout so that it fills its parent, and shows
 * task cards above it when there are any. The code-read, screenshot and camera-ready callbacks are
 * each wrapped in a handler. Each handler only notifies eventStream with the matching
 * BatteryAuditEvent, so every reaction happens in whatever listens to that stream.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.QrCodeScannerScreen
import com.dortaro.supply.foundation.platform.rib.EventStream

@Composable
internal fun AnimatedVisibilityScope.ScannerScreen(
    scope: ConstraintLayoutScope,
    scannerScreen: ConstrainedLayoutReference,
    state: BatteryAuditState,
    taskCardViews: @Composable () -> Unit,
    cameraController: CameraControllerImpl,
    eventStream: EventStream<BatteryAuditEvent>
) {
    QrCodeScannerScreen(
        modifier = with(scope) {
            // constrainAs is a member of ConstraintLayoutScope, which is why the modifier is built
            // inside with(scope). FillParentConstraints stretches the scannerScreen reference to
            // all four parent edges.
            Modifier.constrainAs(
                scannerScreen,
                FillParentConstraints
            )
        },
        titleText = state.scannerTitle,
        descriptionText = state.scannerDescription,
        alternativeView = taskCardViews,
        showAlternativeView = state.taskCards.isNotEmpty(),
        cameraController = cameraController,
        onCodeRead = QrCodeReadHandler(eventStream),
        onQrCodeScreenshot = QrCodeScreenshotHandler(eventStream),
        onCameraReady = CameraReadyHandler(eventStream)
    )
}
