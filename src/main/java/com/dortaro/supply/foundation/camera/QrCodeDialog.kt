/*
 * Shows a full-screen black overlay with the QR scanner and a close button over it. Scanned codes
 * go straight to onCodeRead; the screenshot and camera-ready callbacks do nothing, and no
 * alternative view is offered. Starting and stopping the camera stays with the caller's
 * controller.
 */
package com.dortaro.supply.foundation.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.dortaro.supply.R

/**
 * Full-screen QR scanner overlay (used by the debug endpoint editor). The caller starts the camera
 * and code analysis through [cameraController]; the close button calls [onDismiss].
 */
@Composable
fun QrCodeDialog(
    cameraController: CameraControllerImpl,
    onCodeRead: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The black background fills any area the camera preview leaves uncovered.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        QrCodeScannerScreen(
            titleText = stringResource(R.string.debug_scan_qr_code),
            descriptionText = stringResource(R.string.debug_scan_qr_code_description),
            alternativeView = null,
            showAlternativeView = false,
            cameraController = cameraController,
            onCodeRead = onCodeRead,
            onQrCodeScreenshot = {},
            onCameraReady = {},
        )
        // Declared after the scanner, so it is drawn above it in the top start corner.
        IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopStart)) {
            // The content description is a literal string, unlike the title texts read from
            // resources.
            Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
        }
    }
}
