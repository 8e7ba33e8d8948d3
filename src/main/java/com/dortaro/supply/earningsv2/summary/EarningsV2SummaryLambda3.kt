/*
 * Supplies lazy-list item content that inserts a vertical gap of space_3_5x.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortaro.suppply.ui.space_3_5x

/**
 * The LazyItemScope receiver means this lambda runs only as the content of a lazy list item.
 */
internal val EarningsV2SummaryLambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(space_3_5x))
}
