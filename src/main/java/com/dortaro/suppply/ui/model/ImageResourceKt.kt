/*
 * Turns an ImageResource into a Compose Painter for image composables, and yields one only for the
 * URL and drawable forms.
 */
package com.dortaro.suppply.ui.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import com.dortaro.suppply.ui.utils.svgLoader

@Composable
fun ImageResource.toPainterResource(): Painter? {
    // Composable variants fall to the else branch and return null, so callers must render them
    // another way.
    return when (this) {
        is ImageResource.URLImage -> {
            // The remote image loads asynchronously through the loader returned by svgLoader on
            // the current context.
            rememberAsyncImagePainter(
                this.imageURL,
                imageLoader = LocalContext.current.svgLoader()
            )
        }
        is ImageResource.IntImage -> {
            // Only the resource id is used here, so tint, background and padding are left for the
            // caller to apply.
            painterResource(id = this.imageRes)
        }
        else -> null
    }
}
