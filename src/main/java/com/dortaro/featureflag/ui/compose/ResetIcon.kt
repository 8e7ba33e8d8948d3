/*
 * Draws the filled Refresh Material icon tinted limeWhite, with a localized reset content
 * description that accessibility services read.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortaro.composeui.color.limeWhite
import com.dortaro.featureflag.R

/**
 * Matches addIcon except for the image vector and the description string.
 */
internal val resetIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Refresh,
        contentDescription = stringResource(R.string.reset),
        tint = MaterialTheme.colors.limeWhite
    )
}
