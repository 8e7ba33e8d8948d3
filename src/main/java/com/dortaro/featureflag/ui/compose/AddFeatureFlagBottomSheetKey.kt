/*
 * Shows the localized key label in subtitle3 style, the same way as the description and value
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
 * Takes no parameters, so its text comes only from the string resource.
 */
internal val addFeatureFlagBottomSheetKey: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.key),
        style = limeTypography.subtitle3
    )
}
