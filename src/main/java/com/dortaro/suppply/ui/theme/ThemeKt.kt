/*
 * Builds the app's Material theme by picking the light or dark palette, setting isLight to match,
 * and swapping primary for the palette's limePrimary. It then installs that palette with
 * limeTypography around content. Inside that theme, the status bar is made transparent after each
 * composition, with dark icons only for the light theme. The ThemeType helpers treat only LIGHT as
 * light.
 */
@file:JvmName("ThemeKt")

package com.dortaro.suppply.ui.theme

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limeDarkColors
import com.dortaro.suppply.ui.color.limeLightColors
import com.dortaro.suppply.ui.font.limeTypography

@Composable
fun LimeTheme(
    isLightTheme: Boolean,
    content: @Composable() () -> Unit,
) {
    // Primary is taken from the palette picked here, not from the enclosing MaterialTheme, which
    // the MaterialTheme below has not replaced yet.
    val colors = if (isLightTheme) {
        limeLightColors
    } else {
        limeDarkColors
    }.copy(
        isLight = isLightTheme,
    ).let { it.copy(primary = it.limePrimary) }

    MaterialTheme(
        colors = colors,
        typography = limeTypography,
    ) {
        val systemUiController = rememberSystemUiController()

        // The lambda is keyed on the controller and the theme flag, so a new one is built only
        // when either changes.
        val sideEffect = remember(systemUiController, isLightTheme) {
            {
                systemUiController.setStatusBarColor(
                    color = Color.Transparent,
                    darkIcons = isLightTheme,
                )
            }
        }

        // SideEffect runs after every successful composition, so the status bar settings are
        // applied again each time.
        SideEffect(sideEffect)
        content()
    }
}

@Composable
fun ThemeType.isLightTheme(): Boolean {
    return this == ThemeType.LIGHT
}

/**
 * Function form of ThemeType.isLightTheme, as most callers use it.
 */
@Composable
@JvmName("isLightThemeOf")
fun isLightTheme(theme: ThemeType): Boolean = theme.isLightTheme()

/**
 * This gives the same answer as isLightTheme but is not composable, so it can be called outside
 * Compose.
 */
fun ThemeType.isLightThemeForXml(
    context: Context
): Boolean {
    return this == ThemeType.LIGHT
}
