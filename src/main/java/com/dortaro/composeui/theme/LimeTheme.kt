/*
 * Wraps content in a MaterialTheme. The light or dark lime palette and the lime typography are
 * chosen from isLightTheme. The status bar is made transparent, with icon contrast matched to that
 * choice.
 */
package com.dortaro.composeui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.dortaro.composeui.color.limeDarkColors
import com.dortaro.composeui.color.limeLightColors
import com.dortaro.composeui.color.limePrimary
import com.dortaro.composeui.font.limeTypography

@Composable
fun LimeTheme(
    isLightTheme: Boolean,
    content: @Composable () -> Unit,
) {
    // Arguments are evaluated before this theme is provided, so primary is taken from the palette
    // picked here, not from the enclosing MaterialTheme.
    MaterialTheme(
        colors = (if (isLightTheme) limeLightColors else limeDarkColors).copy(
            isLight = isLightTheme,
        ).let { it.copy(primary = it.limePrimary) },
        typography = limeTypography,
    ) {
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful composition, so the status bar follows
        // isLightTheme when it changes: dark icons for a light theme, light icons for a dark one.
        SideEffect {
            systemUiController.setStatusBarColor(
                color = Color.Transparent,
                darkIcons = isLightTheme,
            )
        }
        content()
    }
}
