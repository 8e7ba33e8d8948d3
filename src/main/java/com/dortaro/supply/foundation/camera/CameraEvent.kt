/*
 * Closed set of camera commands: objects for lifecycle, capture and code-analysis steps, plus data
 * classes carrying a zoom value or an on/off flag for torch, screenshots or shutter flash.
 */
package com.dortaro.supply.foundation.camera

sealed class CameraEvent {
    object StartCamera : CameraEvent()
    object CapturePhoto : CameraEvent()
    object StopCamera : CameraEvent()
    object StartCaptureMode : CameraEvent()
    object StartCodeAnalysis : CameraEvent()
    object StopCodeAnalysis : CameraEvent()

    data class ZoomLevel(val zoom: Float) : CameraEvent()

    data class ToggleTorch(val enable: Boolean) : CameraEvent()

    data class EnableTakeQrCodeScreenshot(val enable: Boolean) : CameraEvent()

    data class EnableShutterFlashLight(val enable: Boolean) : CameraEvent()
}
