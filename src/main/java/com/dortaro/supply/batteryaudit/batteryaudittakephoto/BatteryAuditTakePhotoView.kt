/*
 * Renders the battery-audit photo-capture screen by wrapping the shared TakePhotoScreen in
 * LimeTheme and turning each of its callbacks into a BatteryAuditTakePhotoEvent on the event
 * stream. State comes in from stateStream, and its current value supplies the flash setting. Each
 * user or camera action goes back out as an event, so the view keeps no logic of its own beyond
 * this mapping.
 */
package com.dortaro.supply.batteryaudit.batteryaudittakephoto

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
fun BatteryAuditTakePhotoView(
    eventStream: EventStream<BatteryAuditTakePhotoEvent>,
    stateStream: StateStream<BatteryAuditTakePhotoState>,
    cameraController: CameraControllerImpl,
    theme: ThemeType,
) {
    val context = LocalContext.current
    // collectAsState reads the state again on each emission, so a change to enableFlash in the
    // state recomposes the screen with the new flash setting.
    val state = stateStream.observe().collectAsState().value
    LimeTheme(isLightTheme(theme)) {
        val title = context.getString(R.string.take_photo)
        val helpText = context.getString(R.string.take_a_photo_to_show)
        val signatureBitmap = state.enableFlash
        // PhotoTaken carries whatever TakePhotoScreen passes to onPhotoCaptured, and CameraReady
        // is sent when the camera reports that it is ready.
        TakePhotoScreen(
            modifier = Modifier.fillMaxSize(),
            titleText = title,
            descriptionText = helpText,
            enableFlash = signatureBitmap,
            cameraController = cameraController,
            shutterClicked = { eventStream.notify(BatteryAuditTakePhotoEvent.ShutterClicked) },
            flashClicked = { eventStream.notify(BatteryAuditTakePhotoEvent.FlashButtonClicked) },
            onPhotoCaptured = { eventStream.notify(BatteryAuditTakePhotoEvent.PhotoTaken(it)) },
            backButtonClicked = { eventStream.notify(BatteryAuditTakePhotoEvent.BackButtonClicked) },
            onCameraReady = { eventStream.notify(BatteryAuditTakePhotoEvent.CameraReady) }
        )
    }
}
