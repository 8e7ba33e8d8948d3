/*
 * Keeps the status bar transparent and applies the requested icon darkness while this composable
 * is in composition, then restores icon darkness to match the theme on disposal.
 */
package com.dortaro.suppply.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.suppply.ui.theme.isLightTheme

@Composable
fun ForceStatusBarIconColor(
    darkIcons: Boolean,
    theme: ThemeType
) {
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful recomposition, so a changed darkIcons is applied
        // again.
        SideEffect {
            systemUiController.setStatusBarColor(
                color = Color.Transparent,
                darkIcons = darkIcons
            )
        }

        val activity = LocalLifecycleOwner.current
        val isLightTheme = isLightTheme(theme)

        // The effect is keyed on the lifecycle owner, so it is disposed and set up again when that
        // owner changes; onDispose uses the isLightTheme value from when the effect was set up.
        DisposableEffect(activity) {
            onDispose {
            systemUiController.setStatusBarColor(
                color = Color.Transparent,
                darkIcons = isLightTheme
            )
        }
    }
}
