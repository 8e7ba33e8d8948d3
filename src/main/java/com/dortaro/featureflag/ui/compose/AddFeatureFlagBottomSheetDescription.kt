/*
 * Shows the localized description label as plain text in the subtitle3 style from the shared
 * typography.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortaro.composeui.font.limeTypography
import com.dortaro.composeui.font.subtitle3
import com.dortaro.featureflag.R

/**
 * As a function-typed value, it can be passed directly as a composable slot.
 */
internal val addFeatureFlagBottomSheetDescription: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.description),
        style = limeTypography.subtitle3
    )
}
