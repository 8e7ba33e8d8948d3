/*
 * Renders a horizontal pager with one vertical list per tab in MyLimesState. The tab whose key
 * matches the completed constant takes its rows from a paging flow. Every other tab lists the
 * items stored in its own tab data. Both paths draw rows through Section, which gets the shared
 * event stream. A page also shows an empty view once loading has finished and neither source has
 * rows.
 */
package com.dortaro.supply.mylimes.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.mylimes.R
import com.dortaro.supply.mylimes.core.MyLimesEvent
import com.dortaro.supply.mylimes.core.MyLimesState
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.suppply.ui.widget.EmptyView
import kotlinx.coroutines.flow.MutableStateFlow

private const val COMPLETED = "completed"
@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
fun TasksPager(
    theme: ThemeType,
    state: MyLimesState,
    pagerState: PagerState,
    count: Int,
    eventStream: EventStream<MyLimesEvent>,
    completedTaskPagingFlow: MutableStateFlow<PagingData<TasksListItem>>,
    modifier: Modifier
) {
    HorizontalPager(
        modifier = modifier,
        state = pagerState,
        count = count
    ){page->
        val lazyListState = rememberLazyListState()
        // getOrNull returns null when the page index is past the end of tabData, so such a page
        // gets an empty list instead of throwing.
        val tabData = state.tabData.getOrNull(page)
        val tabList = tabData?.items?: emptyList()
        // The paging flow is collected on every page, not only the completed one, so its itemCount
        // also feeds the empty check below for other tabs.
        val taskList = completedTaskPagingFlow.collectAsLazyPagingItems()
        if (state.tabData.getOrNull(page)?.key == COMPLETED) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
            ) {
                // Paging items that are not loaded yet come back as null and are skipped, so no
                // row is drawn for them.
                items(taskList.itemCount) { taskIndex ->
                    taskList[taskIndex]?.let { item ->
                        Section(
                            item = item,
                            eventStream = eventStream
                        )
                    }
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = lazyListState,
            ) {
                // Keys fall back from title to card id and then to an empty string. Only this
                // branch passes isLast, which is true for the final index of tabList.
                itemsIndexed(
                    items = tabList, key = { index, item ->
                        item.run { title ?: card?.id ?: "" }
                    }
                ) { index, item ->
                    Section(
                        item = item,
                        isLast = index == tabList.lastIndex,
                        eventStream = eventStream
                    )
                }
            }
        }

        // All four conditions must hold. For example, a tab with no items still shows no empty
        // view while the completed flow holds rows or the title or tabs are loading.
        if (!state.isTitleLoading
            && !state.isTabLoading
            && tabList.isEmpty()
            && taskList.itemCount == 0
        ) {
            EmptyView(
                modifier = Modifier.fillMaxSize(),
                theme = theme,
                title = stringResource(id = R.string.no_task),
                subtitle = stringResource(id = R.string.no_task_list_hint)
            )
        }
    }
}
