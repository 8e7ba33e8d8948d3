/*
 * Supplies lazy-list item content that inserts a taller vertical gap of space_16x.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dortaro.suppply.ui.space_16x

/**
 * Like the space_3_5x spacers, it needs a LazyItemScope receiver, so it is used only inside a lazy
 * list.
 */
internal val EarningsV2SummaryLambda5: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(space_16x))
}
