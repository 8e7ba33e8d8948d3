/*
 * Switches the torch to the given flag and, when the destination ID is empty, also enables QR code
 * screenshots. The same flag is then recorded in state.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.foundation.camera.CameraEvent

class CameraReadyEffect(private val interactor: CoreFlowInteractor, private val enable: Boolean) {

    suspend fun execute() {
        interactor.cameraController.sendCameraEvent(CameraEvent.ToggleTorch(enable))
        if (interactor.destinationId.isEmpty()) {
            interactor.cameraController.sendCameraEvent(CameraEvent.EnableTakeQrCodeScreenshot(true))
        }
        interactor.stateStream.applyState(CameraReadyToggleReducer(enable))
    }
}
