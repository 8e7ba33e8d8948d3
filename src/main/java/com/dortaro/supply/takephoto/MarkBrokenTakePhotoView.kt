/*
 * Shows a full-screen camera capture screen and reports what happens on it as events. It reads
 * screen state from the state stream and draws the shared take-photo screen with it. Each button
 * press and camera callback is sent back out through the event stream.
 */
package com.dortaro.supply.takephoto

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.example.mark_broken.R
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.camera.CameraControllerImpl
import com.dortaro.supply.foundation.camera.TakePhotoScreen
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

@Composable
internal fun MarkBrokenTakePhotoView(
    eventStream: EventStream<MarkBrokenTakePhotoEvent>,
    stateStream: StateStream<MarkBrokenTakePhotoState>,
    cameraController: CameraControllerImpl,
    theme: ThemeType
) {
    // The context is used only to look up the localized title string.
    val context = LocalContext.current
    // Collecting the stream as Compose state redraws the screen whenever a new state arrives. Only
    // the flash flag is read from it.
    val state = stateStream.observe().collectAsState().value

    // The theme type picks the light or dark palette.
    LimeTheme(theme.isLightTheme()) {
        // Each callback passes its matching event to the event stream. The captured photo is
        // wrapped in PhotoTaken as it is.
        TakePhotoScreen(
            Modifier.fillMaxSize(),
            titleText = context.getString(R.string.take_photo),
            descriptionText = "",
            enableFlash = state.enableFlash,
            cameraController = cameraController,
            shutterClicked = { eventStream.notify(MarkBrokenTakePhotoEvent.ShutterClicked) },
            flashClicked = { eventStream.notify(MarkBrokenTakePhotoEvent.FlashButtonClicked) },
            onPhotoCaptured = {
                eventStream.notify(MarkBrokenTakePhotoEvent.PhotoTaken(
                    it
                )
                )
            },
            backButtonClicked = { eventStream.notify(MarkBrokenTakePhotoEvent.BackButtonClicked) },
            onCameraReady = { eventStream.notify(MarkBrokenTakePhotoEvent.CameraReady) }
        )
    }
}
