/*
 * Describes an image in one of three forms: a remote URL, a drawable resource with optional
 * styling, or a composable that draws itself.
 */
package com.dortaro.suppply.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

sealed class ImageResource {
    data class URLImage(val imageURL: String): ImageResource()
    /**
     * The tint is a composable lambda, so it can only be resolved during composition.
     */
    data class IntImage(
        @DrawableRes val imageRes: Int,
        val tint: (@androidx.compose.runtime.Composable () -> Color)? = null,
        val background: Color? = null,
        val padding: Dp? = null
    ): ImageResource()
    data class Composable(val composable: @androidx.compose.runtime.Composable () -> Unit): ImageResource()
}
