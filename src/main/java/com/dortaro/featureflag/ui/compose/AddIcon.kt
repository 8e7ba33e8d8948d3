/*
 * Draws the filled AddCircle Material icon tinted with the theme's limeWhite color, with a
 * localized content description for accessibility services.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortaro.composeui.color.limeWhite
import com.dortaro.featureflag.R

/**
 * The tint is read from MaterialTheme.colors, so it follows whichever theme encloses the caller.
 */
internal val addIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.AddCircle,
        contentDescription = stringResource(R.string.add),
        tint = MaterialTheme.colors.limeWhite
    )
}
