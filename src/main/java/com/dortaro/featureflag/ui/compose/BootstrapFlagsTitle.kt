/*
 * Renders the bootstrap flags section heading as body1 text in the theme's limePrimaryText color.
 */
package com.dortaro.featureflag.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortaro.composeui.color.limePrimaryText
import com.dortaro.featureflag.R

/**
 * The LazyItemScope receiver means it can only be called from lazy list item content, such as an
 * item block.
 */
internal val bootstrapFlagsTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.bootstrap_flags_title),
        color = MaterialTheme.colors.limePrimaryText,
        style = MaterialTheme.typography.body1
    )
}
