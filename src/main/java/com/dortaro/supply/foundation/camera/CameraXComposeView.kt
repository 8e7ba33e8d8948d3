/*
 * Hosts a camera Android view inside Compose and drives it from a controller's event flow. The
 * factory builds the view with the caller's callbacks, starts collecting controller events,
 * signals onCameraReady, and returns the view's preview as the displayed child. Each event maps to
 * exactly one view call, and camera start and photo capture share one cached thread pool made with
 * the view.
 */
package com.dortaro.supply.foundation.camera

import androidx.camera.core.ImageCaptureException
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun CameraXComposeView(
    modifier: Modifier = Modifier,
    cameraController: CameraControllerImpl,
    onPhotoCaptured: (ByteArray) -> Unit = {},
    onPhotoCapturedError: (ImageCaptureException) -> Unit = {},
    onCodeRead: (String) -> Unit = {},
    onCameraReady: () -> Unit = {},
    onQrCodeScreenshot: (Pair<String, File>) -> Unit = {},
) {
    // This scope belongs to the composition, so event collection is cancelled when this composable
    // leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Read here during composition because the factory lambda is not a composable context; only
    // the capture-mode and analysis-resume calls receive it.
    val lifecycleOwner = LocalLifecycleOwner.current

    // The factory runs when the view is created, not on recomposition, so the view keeps the
    // callbacks and controller from that first run.
    AndroidView(
        factory = {
            val view = CameraXAndroidView(
                context = it,
                onPhotoCaptured = onPhotoCaptured,
                onPhotoCapturedError = onPhotoCapturedError,
                onCodeRead = onCodeRead,
                onQrCodeScreenshot = onQrCodeScreenshot
            )
            val service = Executors.newCachedThreadPool()

            // Forward controller events to the underlying camera view
            cameraController.eventFlow.onEach { event ->
                when (event) {
                    CameraEvent.StartCamera -> view.startCamera(service)
                    CameraEvent.StartCaptureMode -> view.startCaptureMode(lifecycleOwner)
                    CameraEvent.CapturePhoto -> view.capture(service)
                    // StopCamera only pauses the preview, while StopCodeAnalysis is the event that
                    // pauses the analyzers.
                    CameraEvent.StopCamera -> view.pausePreview()
                    CameraEvent.StartCodeAnalysis -> view.resumePreviewAndAnalyzers(lifecycleOwner)
                    CameraEvent.StopCodeAnalysis -> view.pauseAnalyzers()
                    is CameraEvent.EnableTakeQrCodeScreenshot -> view.shouldSaveQrCodeImage(event.enable)
                    is CameraEvent.ToggleTorch -> view.toggleTorch(event.enable)
                    is CameraEvent.ZoomLevel -> view.setZoomRatio(event.zoom)
                    is CameraEvent.EnableShutterFlashLight -> view.toggleFlash(event.enable)
                }
            }.launchIn(coroutineScope)

            onCameraReady.invoke()
            view.previewView
        },
        modifier = modifier.fillMaxSize(),
    )
}
