/*
 * Draws one tab of a pager-linked tab strip. The tab counts as selected when the pager's current
 * page equals its index, and tapping it animates the pager to that page. The pager state is
 * therefore the only place selection lives.
 */
package com.dortaro.supply.mylimes.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.space_0_5x

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalPagerApi
@Composable
fun TasksTab(scope: CoroutineScope, pagerState: PagerState, index: Int, title: String) {
    Tab(
        selected = pagerState.currentPage == index,
        onClick = {
            scope.launch {
                // animateScrollToPage is a suspend call, so it runs in the caller's scope instead
                // of the click handler. The selected flag follows once the pager's current page
                // changes.
                pagerState.animateScrollToPage(index)
            }
        },
        modifier = Modifier.padding(end = 20.dp),
        selectedContentColor = MaterialTheme.colors.limePrimaryText,
        unselectedContentColor = MaterialTheme.colors.limeSecondaryText,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.subtitle3,
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(bottom = space_0_5x)
        )
    }
}
