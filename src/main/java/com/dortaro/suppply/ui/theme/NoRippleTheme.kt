/*
 * Ripple theme whose four alpha values are all zero, so any ripple drawn under it is fully
 * transparent, and whose default color is left unspecified.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NoRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor(): Color = Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}
