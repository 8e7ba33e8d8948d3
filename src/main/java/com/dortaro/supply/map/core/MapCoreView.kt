package com.dortaro.supply.map.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.dortaro.supply.map.R
import com.dortaro.suppply.ui.color.limeOverCircleButtonBG
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x

/**
 * Filter and layer icons use space_1_5x padding, but the location icon uses space_1x. All three
 * take their tint from the theme's limeOverCircleButtonBG color.
 */
internal val filterIconComposable: @Composable () -> Unit = {
    Image(
        modifier = Modifier.padding(space_1_5x),
        painter = painterResource(id = R.drawable.ic_filters),
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.limeOverCircleButtonBG)
    )
}

/**
 * A null contentDescription leaves this image unlabelled for accessibility services.
 */
internal val myLocationIconComposable: @Composable () -> Unit = {
    Image(
        modifier = Modifier.padding(space_1x),
        painter = painterResource(id = R.drawable.ic_my_location),
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.limeOverCircleButtonBG)
    )
}

internal val mapLayerIconComposable: @Composable () -> Unit = {
    Image(
        modifier = Modifier.padding(space_1_5x),
        painter = painterResource(id = R.drawable.ic_layer),
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.limeOverCircleButtonBG)
    )
}

/**
 * No-op defaults for callers that provide no layer content or no bottom sheet.
 */
internal val emptyMapLayerComposable: @Composable () -> Unit = {}

internal val emptyMapBottomSheet: @Composable () -> Unit = {}
