/*
 * Tap handler that animates the pager to a fixed tab index.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.dortaro.supply.map.filter

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabScrollAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // animateScrollToPage is a suspend function and invoke is not, so the call must run inside
        // a launched coroutine.
        scope.launch {
            pagerState.animateScrollToPage(index)
        }
    }
}
