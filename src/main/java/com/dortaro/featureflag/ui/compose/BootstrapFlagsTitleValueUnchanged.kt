/*
 * Renders another bootstrap flags heading, using a separate string resource but the same color and
 * body1 style.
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
 * It also takes a LazyItemScope receiver, so it is used in the same lazy list item position as
 * bootstrapFlagsTitle.
 */
internal val bootstrapFlagsTitleValueUnchanged: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.bootstrap_flags_title_value_unchanged),
        color = MaterialTheme.colors.limePrimaryText,
        style = MaterialTheme.typography.body1
    )
}
