/*
 * Turns the torch on or off as given, enables QR-code screenshots, then records the same torch
 * value in the screen state through CameraReadyTorchState.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.camera.CameraEvent

internal class BatteryAuditCameraReadyTorch(
    private val interactor: BatteryAuditInteractor,
    private val enable: Boolean
) {
    suspend operator fun invoke() {
        interactor.cameraController.sendCameraEvent(CameraEvent.ToggleTorch(enable))
        interactor.cameraController.sendCameraEvent(CameraEvent.EnableTakeQrCodeScreenshot(true))
        // The state is updated only after both camera events have been sent.
        interactor.stateStream.applyState(
            function = CameraReadyTorchState(
                enable = enable
            )
        )
    }
}
