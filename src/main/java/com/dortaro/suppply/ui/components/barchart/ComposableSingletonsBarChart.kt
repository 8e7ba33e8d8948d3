package com.dortaro.suppply.ui.components.barchart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.color.limeGradientPrimaryVertical

// Bar filled with the primary vertical gradient.
internal val gradientBar: @Composable () -> Unit = {
    Box(
        modifier = Modifier.width(space_8x).background(
            brush = MaterialTheme.colors.limeGradientPrimaryVertical
        )
    )
}
