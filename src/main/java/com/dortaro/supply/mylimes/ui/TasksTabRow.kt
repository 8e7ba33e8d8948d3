/*
 * Lays out a horizontally scrollable row of TasksTab entries, one per title, bound to a shared
 * PagerState. That state both picks the selected tab and is scrolled when a tab is clicked. The
 * caller's scope and pager state pass unchanged to every tab. The indicator is a gradient bar
 * under the current page, the default divider is dropped, and tap ripples are switched off for the
 * tabs.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.supply.mylimes.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.theme.NoRippleTheme

import kotlinx.coroutines.CoroutineScope

@ExperimentalComposeUiApi
@ExperimentalPagerApi
@Composable
fun TasksTabRow(scope: CoroutineScope, pagerState: PagerState, tabTitles: List<String?>, modifier: Modifier ) {

    ScrollableTabRow(
        backgroundColor = Color.Transparent,
        selectedTabIndex = pagerState.currentPage,
        edgePadding = space_0x,
        modifier = modifier,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // Drawn only once tab positions exist, and currentPage must be below the title
                // count: with three titles, pages 0 to 2 have positions.
                Box(
                    Modifier
                        .tabIndicatorOffset(tabPositions[pagerState.currentPage])
                        .height(TabRowDefaults.IndicatorHeight)
                        .padding(end = space_2_5x)
                        .background(brush = MaterialTheme.colors.limeGradientPrimary)
                )
            }
        },
        divider = {},
        tabs = {
            CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                // A null title becomes an empty label, so each tab still keeps the index of its
                // page.
                tabTitles.forEachIndexed { index, title ->
                    TasksTab(scope, pagerState, index, title ?: "")
                }
            }
        }
    )
}
