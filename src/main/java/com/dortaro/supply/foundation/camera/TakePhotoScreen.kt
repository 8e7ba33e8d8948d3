/*
 * Builds a full-screen camera capture layout in Compose: a live CameraX preview fills a
 * ConstraintLayout, and a back button, a title, an optional description card, a shutter button and
 * a flash toggle are drawn over it. The screen keeps no state of its own. The flash icon follows
 * the enableFlash argument, so the caller must change that value after flashClicked for the icon
 * to switch. Every tap goes straight to a caller lambda, and captured photo bytes and camera
 * readiness pass from CameraXComposeView to onPhotoCaptured and onCameraReady.
 */
package com.dortaro.supply.foundation.camera

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.scannerCaptionBackground
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.widget.BackButton

/**
 * Take photo view
 *
 * @param modifier modifier applied to the whole screen
 * @param titleText top center title
 * @param descriptionText bottom center description
 * @param enableFlash flash on/off
 * @param cameraController camera controller instance
 * @param shutterClicked shutter button click lambda
 * @param flashClicked flash button click lambda
 * @param onPhotoCaptured this function is called back as soon as a photo is captured
 * @param backButtonClicked close button click lambda
 * @param onCameraReady this function is called back when the camera is ready.
 */
@Composable
fun TakePhotoScreen(
    modifier: Modifier = Modifier,
    titleText: String,
    descriptionText: String,
    enableFlash: Boolean,
    cameraController: CameraControllerImpl,
    shutterClicked: () -> Unit,
    flashClicked: () -> Unit,
    onPhotoCaptured: (ByteArray) -> Unit,
    backButtonClicked: () -> Unit,
    onCameraReady: () -> Unit
) {
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // The description ref is created even when the card is skipped, which is harmless because
        // constraints only use it inside that branch.
        val (cameraView, closeButton, title, description, shutterButton, flashButton) = createRefs()

        // The preview is placed first so that every later child draws on top of it. Linking all
        // four edges to the parent with fillToConstraints stretches it to the whole screen.
        CameraXComposeView(
            modifier = Modifier
                .constrainAs(cameraView) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                },
            cameraController = cameraController,
            onPhotoCaptured = onPhotoCaptured,
            onCameraReady = { onCameraReady() }
        )

        // The title is centred horizontally, and its top and bottom are linked to the back
        // button's edges, so it stays on the button's row and moves with that button's margins.
        // maxLines = 1 keeps it to that single row.
        Text(
            text = titleText,
            modifier = Modifier
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(closeButton.top)
                    bottom.linkTo(closeButton.bottom)
                    height = Dimension.wrapContent
                },
            color = Color.White,
            maxLines = 1,
            style = MaterialTheme.typography.h5
        )
        // The title above refers to closeButton before this element is declared, which works
        // because ConstraintLayout resolves references by ref and not by declaration order.
        BackButton(
            modifier = Modifier
                .constrainAs(closeButton) {
                    start.linkTo(parent.start, margin = space_3x)
                    top.linkTo(parent.top, margin = space_7_5x)
                },
            onClick = { backButtonClicked() }
        )

        // An empty descriptionText leaves out the whole card instead of showing an empty caption
        // box.
        if (descriptionText.isNotEmpty()) {
            Card(
                modifier = Modifier
                    .constrainAs(description) {
                        start.linkTo(parent.start, margin = space_3x)
                        end.linkTo(parent.end, margin = space_3x)
                        height = Dimension.wrapContent
                        width = Dimension.fillToConstraints
                        // The card is anchored space_1_5x above the shutter button, so when the
                        // text wraps onto more lines the card grows upward rather than covering
                        // the shutter.
                        bottom.linkTo(shutterButton.top, margin = space_1_5x)
                    },
                shape = RoundedCornerShape(space_2x),
                backgroundColor = MaterialTheme.colors.scannerCaptionBackground
            ) {
                // The padding comes before the background, so the background fills only the area
                // inside that padding. Because it uses the same colour as the Card, the caption
                // looks like a single block.
                Box(
                    modifier = Modifier
                        .padding(space_1x)
                        .background(color = MaterialTheme.colors.scannerCaptionBackground)
                ) {
                    Text(
                        text = descriptionText,
                        color = Color.White,
                        style = MaterialTheme.typography.body2,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        Image(
            painter = painterResource(R.drawable.ic_shutter),
            modifier = Modifier
                .constrainAs(shutterButton) {
                    // The shutter button sits centred horizontally, space_3x above the bottom
                    // edge. Both the description card and the flash button position themselves
                    // relative to it.
                    bottom.linkTo(parent.bottom, margin = space_3x)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .clip(CircleShape)
                .clickable { shutterClicked() },
            contentDescription = null
        )

        // The flash icon is picked from enableFlash on each recomposition. Linking its top and
        // bottom to the shutter's edges centres it vertically on the shutter, space_3x from the
        // right edge.
        Image(
            painter = if (enableFlash) painterResource(R.drawable.ic_flash_on) else painterResource(
                R.drawable.ic_flash_off
            ),
            modifier = Modifier
                .constrainAs(flashButton) {
                    top.linkTo(shutterButton.top)
                    bottom.linkTo(shutterButton.bottom)
                    end.linkTo(parent.end, margin = space_3x)
                }
                .clip(CircleShape)
                .clickable { flashClicked() },
            contentDescription = null
        )
    }
}
