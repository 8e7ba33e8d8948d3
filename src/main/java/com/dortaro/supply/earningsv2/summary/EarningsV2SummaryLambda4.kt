/*
 * Supplies lazy-list item content producing the same space_3_5x vertical gap as
 * EarningsV2SummaryLambda3.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortaro.suppply.ui.space_3_5x

/**
 * It takes zero width and only reserves height, so it adds space between neighbouring items.
 */
internal val EarningsV2SummaryLambda4: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(space_3_5x))
}
