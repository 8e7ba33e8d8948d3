/*
 * Supplies a ripple theme with unspecified color and all four alpha values at zero, so ripples in
 * every interaction state draw invisibly.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.composeui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
}
