/*
 * Renders the customized flags section heading as body1 text in limePrimaryText color, styled like
 * the bootstrap headings.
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
 * Needs a LazyItemScope receiver, so it is called from within lazy list item content.
 */
internal val customizedFlagsTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.customized_flags_title),
        color = MaterialTheme.colors.limePrimaryText,
        style = MaterialTheme.typography.body1
    )
}
