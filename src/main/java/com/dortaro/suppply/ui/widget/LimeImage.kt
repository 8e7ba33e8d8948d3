/*
 * Draws an ImageResource in one of three ways, chosen by its subtype: a drawable resource with
 * optional tint, background and padding; a remote URL loaded asynchronously through Coil; or a
 * caller-supplied composable invoked as-is. Any other subtype draws nothing. Two previews exercise
 * the drawable and composable paths.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeDeploy
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_3_5x

@Composable
fun LimeImage(imageResource: ImageResource, modifier: Modifier = Modifier) {
    when (imageResource) {
        is ImageResource.IntImage -> {
            // The tint is a lambda called during composition, so it can read composition-scoped
            // values; a null lambda or a null result leaves colorFilter null and the drawable
            // untinted.
            val tintColor = imageResource.tint?.invoke()
            val colorFilter = tintColor?.let { ColorFilter.tint(it) }
            // Background comes before padding in the chain, so the color fills the whole bounds
            // and the padding insets only the drawable; swapping them would leave the padded ring
            // uncolored.
            Image(
                painter = painterResource(imageResource.imageRes),
                contentDescription = "",
                modifier =
                    modifier
                        .background(imageResource.background ?: Color.Transparent)
                        .padding(imageResource.padding ?: space_0x),
                colorFilter = colorFilter,
            )
        }

        is ImageResource.URLImage -> {
            // Crop scales the loaded picture to cover the modifier's bounds and trims whatever
            // overflows, so the bounds are never left partly empty.
            AsyncImage(
                model = imageResource.imageURL,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop,
            )
        }

        is ImageResource.Composable -> {
            imageResource.composable()
        }

        else -> {}
    }
}

@LimeDevicePreviews
@Composable
fun LimeImagePreviewWithDrawable()
{
    // Because clip precedes the background in the modifier chain, the limeDeploy background is
    // drawn as a circle.
    LimeImage(
        imageResource = ImageResource.IntImage(
            R.drawable.ic_task_type_deploy,
            { Color.White },
            limeDeploy,
            space_0_25x,
        ),
        modifier = Modifier
            .size(space_3_5x)
            .clip(shape = CircleShape),
    )
}

@LimeDevicePreviews
@Composable
fun LimeImagePreviewWithComposable()
{

    LimeImage(
        imageResource = ImageResource.Composable {
            // For a canvas of height h, the red rectangle spans 0 to h/2 and the blue one h/2 to
            // h, together covering it exactly.
            Canvas(
                modifier = Modifier.fillMaxSize()
            ) {

                // Top half of the canvas
                drawRect(
                    color = Color.Red,
                    topLeft = Offset(0f, 0f),
                    size = Size(size.width, size.height / 2)
                )

                // Bottom half of the canvas
                drawRect(
                    color = Color.Blue,
                    topLeft = Offset(0f, size.height / 2),
                    size = Size(size.width, size.height / 2)
                )
            }
        },
        modifier = Modifier
            .size(space_3_5x),
    )
}
