/*
 * Shows the localized value label in subtitle3 style, the same way as the key and description
 * labels.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortaro.composeui.font.limeTypography
import com.dortaro.composeui.font.subtitle3
import com.dortaro.featureflag.R

/**
 * Takes no parameters, so the label cannot be changed per call.
 */
internal val addFeatureFlagBottomSheetValue: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.value),
        style = limeTypography.subtitle3
    )
}
