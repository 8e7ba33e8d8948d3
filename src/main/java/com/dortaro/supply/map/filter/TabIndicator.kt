/*
 * Draws the tab row's selection indicator as a lime-gradient bar under the tab that matches the
 * pager's current page. The bar therefore follows page swipes as well as tab taps.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.dortaro.supply.map.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.space_2_5x

internal class TabIndicator(
    private val pagerState: PagerState,
) {
    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        // Indexing an empty list would throw, so nothing is drawn when no tab positions are given.
        if (tabPositions.isNotEmpty()) {
            with(TabRowDefaults) {
                Box(
                    Modifier
                        .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                        .height(IndicatorHeight)
                        .padding(end = space_2_5x)
                        .background(MaterialTheme.colors.limeGradientPrimary)
                )
            }
        }
    }
}
