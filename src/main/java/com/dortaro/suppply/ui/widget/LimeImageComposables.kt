/*
 * Provides a composable lambda that draws a ProfileIcon sized to space_3_5x, built from a fixed
 * initials-icon model holding "CJ" and Color.Magenta.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dortaro.suppply.ui.space_3_5x

val limeImageLambda: @Composable () -> Unit = {
    ProfileIcon(
        modifier = Modifier.size(space_3_5x),
        model = ProfileIconModel.InitialsIcon("CJ", Color.Magenta)
    )
}
