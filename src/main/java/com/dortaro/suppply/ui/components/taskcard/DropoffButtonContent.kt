/*
 * Supplies the content of a drop-off button: a rounded, lime-gradient panel that fills its slot
 * and shows a centred camera icon tinted white.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_0_75x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.model.ImageResource

/**
 * As a RowScope lambda it fits a slot whose caller supplies a RowScope. The order of the modifiers
 * matters: clip comes before background, so the gradient stops at the rounded corners; padding
 * comes after background, so the gradient also covers the padded edge around the icon.
 */
internal val dropoffButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(space_2x))
            .background(brush = MaterialTheme.colors.limeGradientPrimary)
            .padding(horizontal = space_0_75x, vertical = space_0_75x),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null contentDescription makes accessibility services skip the icon. The white tint
        // replaces the drawable's own colours.
        Image(
            painter = painterResource(id = ImageResource.IntImage(R.drawable.ic_camera_b).imageRes),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Color.White),
        )
    }
}
