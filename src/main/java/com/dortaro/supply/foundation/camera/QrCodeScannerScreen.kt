/*
 * Builds a full-screen QR scanner layout. A camera preview fills the screen behind a square window
 * that is 70% of the screen width and sits below a centered title. Four shaded boxes cover
 * everything outside that square, and CutoutView shades the square's rounded corners so the clear
 * area matches the white rounded border. Below the square, showAlternativeView chooses between a
 * description text and an optional alternative composable. Camera callbacks go straight to
 * CameraXComposeView, which is composed only while enabled is true.
 */
package com.dortaro.supply.foundation.camera

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.color.scannerCutoutBackground
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x
import com.dortaro.suppply.ui.space_9x
import com.dortaro.suppply.ui.utils.getPx
import java.io.File

@Composable
fun QrCodeScannerScreen(
    modifier: Modifier = Modifier,
    titleText: String,
    descriptionText: String,
    alternativeView: (@Composable () -> Unit)?,
    showAlternativeView: Boolean = true,
    cameraController: CameraControllerImpl,
    enabled: Boolean = true,
    onCodeRead: (String) -> Unit,
    onQrCodeScreenshot: (Pair<String, File>) -> Unit,
    onCameraReady: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent),
    ) {
        // ConstraintLayout resolves all ten references together, so a constraint may point at a
        // child composed later, such as cutoutBoarder linking to title. The order of composition
        // only decides what draws on top: camera first, then the border and shading, then the
        // texts.
        val (
            camera,
            title,
            cutoutBoarder,
            cutout,
            topBox,
            bottomBox,
            rightBox,
            leftBox,
            description,
            alternative,
        ) = createRefs()
        // screenWidthDp is already in dp, so a 400dp-wide screen gives a 280dp square. The square
        // keeps that size whatever the screen height, and both cutoutBoarder dimensions use this
        // value.
        val cutoutWidth = LocalConfiguration.current.screenWidthDp.dp * 0.7f

        // When disabled, no preview is composed. Because the layout background is transparent,
        // whatever lies beneath this composable shows through the square.
        if (enabled) {
            CameraXComposeView(
                modifier = Modifier.constrainAs(camera) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                cameraController = cameraController,
                onCodeRead = onCodeRead,
                onQrCodeScreenshot = onQrCodeScreenshot,
                onCameraReady = onCameraReady,
            )
        }

        // This box fixes where the square sits: both sides link to the parent with a fixed width,
        // which centers it horizontally. Its top is space_3x below the title. Its space_2x corner
        // radius must match the radius in CutoutView, or the shaded corners would not meet the
        // white stroke.
        Box(
            modifier = Modifier
                .constrainAs(cutoutBoarder) {
                    start.linkTo(parent.start)
                    top.linkTo(title.bottom, margin = space_3x)
                    end.linkTo(parent.end)
                    height = Dimension.value(cutoutWidth)
                    width = Dimension.value(cutoutWidth)
                }
                .background(Color.Transparent)
                .border(space_0_25x, Color.White, RoundedCornerShape(space_2x)),
        )
        // Shaded areas around the cutout
        Box(
            modifier = Modifier
                .constrainAs(topBox) {
                    // Spans the full width from the top of the screen down to the square's top
                    // edge, so it also lies behind the title. The title is composed later and
                    // therefore draws over it.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(cutout.top)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(MaterialTheme.colors.scannerCutoutBackground),
        )

        Box(
            modifier = Modifier
                .constrainAs(bottomBox) {
                    start.linkTo(parent.start)
                    top.linkTo(cutout.bottom)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(MaterialTheme.colors.scannerCutoutBackground),
        )

        // The left and right boxes cover only the square's vertical extent, so they fill the gaps
        // beside the square without overlapping the top and bottom boxes.
        Box(
            modifier = Modifier
                .constrainAs(leftBox) {
                    start.linkTo(parent.start)
                    end.linkTo(cutout.start)
                    top.linkTo(cutout.top)
                    bottom.linkTo(cutout.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(MaterialTheme.colors.scannerCutoutBackground),
        )

        Box(
            modifier = Modifier
                .constrainAs(rightBox) {
                    start.linkTo(cutout.end)
                    end.linkTo(parent.end)
                    top.linkTo(cutout.top)
                    bottom.linkTo(cutout.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                .background(MaterialTheme.colors.scannerCutoutBackground),
        )

        // Takes exactly the bounds of the border box. Its corner fill is therefore aligned with
        // the rounded border drawn underneath.
        CutoutView(
            Modifier.constrainAs(cutout) {
                start.linkTo(cutoutBoarder.start)
                end.linkTo(cutoutBoarder.end)
                top.linkTo(cutoutBoarder.top)
                bottom.linkTo(cutoutBoarder.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
        )

        // The width fills the space between the space_9x side margins, so long titles wrap.
        // Because the height wraps its content, a taller title pushes the square, and every box
        // tied to it, further down.
        Text(
            text = titleText,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start, margin = space_9x)
                top.linkTo(parent.top, margin = space_7_5x)
                end.linkTo(parent.end, margin = space_9x)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
        )

        // The description appears only when the alternative view is hidden. It is as wide as the
        // square and starts space_3x below it.
        if (!showAlternativeView) {
            Text(
                text = descriptionText,
                modifier = Modifier.constrainAs(description) {
                    start.linkTo(cutout.start)
                    end.linkTo(cutout.end)
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                    top.linkTo(cutout.bottom, margin = space_3x)
                },
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        }

        // This box is always composed and takes all the space from below the square to the bottom
        // of the screen. If showAlternativeView is true but alternativeView is null, nothing shows
        // below the square: no description and no alternative.
        Box(
            modifier = Modifier.constrainAs(alternative) {
                start.linkTo(parent.start, margin = space_3x)
                top.linkTo(cutout.bottom, margin = space_3x)
                end.linkTo(parent.end, margin = space_3x)
                bottom.linkTo(parent.bottom)
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            },
        ) {
            if (showAlternativeView) alternativeView?.invoke()
        }
    }
}

@Composable
private fun CutoutView(modifier: Modifier = Modifier) {
    val scannerCutoutBackgroundColor = MaterialTheme.colors.scannerCutoutBackground
    Surface(
        modifier = modifier,
        // Full rectangle minus a rounded rectangle, leaving only the rounded corners filled
        shape = object : Shape {
            // Surface calls this with its measured size and both fills and clips to the returned
            // outline, so only the path built here receives the shaded color.
            override fun createOutline(
                size: Size,
                layoutDirection: LayoutDirection,
                density: Density,
            ): Outline {
                val outerRectangle = Path().apply {
                    addRect(Rect(left = 0f, top = 0f, right = size.width, bottom = size.height))
                }
                // Both corner radii are space_2x.getPx(), the same corner size the border uses,
                // applied here to the full bounds.
                val rect = Path().apply {
                    addRoundRect(
                        RoundRect(
                            left = 0f,
                            top = 0f,
                            right = size.width,
                            bottom = size.height,
                            cornerRadius = CornerRadius(space_2x.getPx(), space_2x.getPx()),
                        ),
                    )
                }
                // Generic is needed because the result is an arbitrary path made of four separate
                // pieces, not a plain or rounded rectangle.
                return Outline.Generic(
                    Path().apply {
                        // Subtracting the rounded rectangle from the full rectangle leaves four
                        // corner pieces. Each is an r-by-r square minus a quarter circle of radius
                        // r, and the middle stays transparent to show the camera.
                        op(outerRectangle, rect, PathOperation.Difference)
                    },
                )
            }
        },
        color = scannerCutoutBackgroundColor,
    ) {}
}
