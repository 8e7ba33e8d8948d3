/*
 * Composable lambdas held as top-level values, so each reference gets the same instance. Lambdas 2
 * and 3 each emit a vertical space_3_5x spacer, and the other four draw nothing.
 */
package com.dortaro.supply.earningsv2.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.suppply.ui.space_3_5x

internal val `lambda-1`: @Composable () -> Unit = {
}

/**
 * The LazyItemScope receiver means this can only be passed where lazy list item content is
 * expected.
 */
internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.height(height = space_3_5x))
}

internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.height(height = space_3_5x))
}

internal val `lambda-4`: @Composable () -> Unit = {
}

internal val `lambda-5`: @Composable () -> Unit = {
}

internal val `lambda-6`: @Composable () -> Unit = {
}
