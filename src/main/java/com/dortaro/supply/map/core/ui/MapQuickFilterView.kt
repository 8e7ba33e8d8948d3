/*
 * Draws a horizontally scrollable row of three pill toggles for tasks, dropspots and reserved, all
 * driven by MapCoreState. Each pill keeps a remembered selected flag that is overwritten from
 * state on every recomposition, so the state decides what shows as selected. A tap only posts a
 * QuickFilterSelected event to the event stream and changes no state here. The dropspots label and
 * loading spinner depend on both its filter flag and the map refresh flag.
 */
package com.dortaro.supply.map.core.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dortaro.supply.domain.app.map.MapQuickFilter
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.map.core.MapCoreEvent
import com.dortaro.supply.map.core.MapCoreState
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.widget.LimePillButton
import com.dortaro.supply.map.R

@Composable
fun MapQuickFilterView(
    modifier: Modifier,
    state: MapCoreState,
    eventStream: EventStream<MapCoreEvent>
) {

    val context = LocalContext.current

    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // remember keeps one MutableState for the whole composition, so without the next line the
        // pill would keep its first value instead of following state.taskQuickFilter.
        val tasksFilterSelected = remember { mutableStateOf(state.taskQuickFilter) }
        tasksFilterSelected.value = state.taskQuickFilter
        LimePillButton(
            Modifier.padding(start = space_1x),
            context.getString(R.string.tasks),
            tasksFilterSelected,
            MaterialTheme.colors.limePrimaryText,
            MaterialTheme.colors.limeLightBG,
            margin = PaddingValues(horizontal = space_1x),
            onClick = { _ ->
                eventStream.notify(MapCoreEvent.QuickFilterSelected(MapQuickFilter.TASKS))
            },
        )
        // The count is shown only when the filter is on and no refresh is running. For example,
        // filter on, not refreshing and numDropspot 12 formats dropspots_num with 12. Filter off,
        // or a refresh in progress, gives the plain title.
        val dropspotsTitle = if (state.dropspotQuickFilter) {
            if (state.isRefreshingMap) {
                context.getString(R.string.dropspots)
            } else {
                context.getString(R.string.dropspots_num, state.taskCounterViewModel.numDropspot)
            }
        } else {
            context.getString(R.string.dropspots)
        }

        val filterSelected = remember { mutableStateOf(state.dropspotQuickFilter) }
        filterSelected.value = state.dropspotQuickFilter
        // isLoading is true in exactly the case where the title drops its count. The tap posts the
        // HOTSPOTS filter.
        LimePillButton(
            Modifier.padding(start = space_1x),
            dropspotsTitle,
            filterSelected,
            MaterialTheme.colors.limePrimaryText,
            MaterialTheme.colors.limeLightBG,
            margin = PaddingValues(horizontal = space_1x),
            isLoading = state.dropspotQuickFilter && state.isRefreshingMap,
            onClick = { _ ->
                eventStream.notify(MapCoreEvent.QuickFilterSelected(MapQuickFilter.HOTSPOTS))
            },
        )
        val reservedFilterSelected = remember { mutableStateOf(state.reservedQuickFilter) }
        reservedFilterSelected.value = state.reservedQuickFilter
        // The reserved label always formats numReserved into it, whether or not the filter is
        // selected.
        LimePillButton(
            Modifier.padding(start = space_1x),
            context.getString(R.string.reserved, state.numReserved),
            reservedFilterSelected,
            MaterialTheme.colors.limePrimaryText,
            MaterialTheme.colors.limeLightBG,
            margin = PaddingValues(horizontal = space_1x),
            onClick = { _ ->
                eventStream.notify(MapCoreEvent.QuickFilterSelected(MapQuickFilter.RESERVED))
            },
        )
    }
}
