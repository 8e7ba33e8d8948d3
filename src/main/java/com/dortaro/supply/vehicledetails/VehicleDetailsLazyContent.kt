/*
 * Builds the lazy column for vehicle details: a header item and a tab row always come first,
 * followed by items chosen from the tab index held in the state.
 */
package com.dortaro.supply.vehicledetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.dortaro.supply.foundation.platform.rib.EventStream
import kotlinx.coroutines.CoroutineScope

private class VehicleDetailsLazyContent constructor(
    private val state: VehicleDetailsState,
    private val eventStream: EventStream<VehicleDetailsEvent>,
    private val scope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            Header(state, eventStream)
        }
        lazyColumn.item {
            TabRow(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(), scope = scope, state = state.tabIndex
            )
        }
        // Show content based on selected tab
        if (state.tabIndex.value == 0) {
            // Tab 0 adds one item per listData entry, so an empty list shows only the header and
            // tab row.
            state.listData.forEach {
                lazyColumn.item {
                    VehicleStatusCard(it)
                }
            }
        }
        else if (state.tabIndex.value == 1) {
            // Tab 1 adds a single history item; any other index adds nothing below the tabs.
            lazyColumn.item {
                ReportHistoryCard(
                    state,
                    eventStream
                )
            }
        }
    }
}
