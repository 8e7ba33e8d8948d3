/*
 * Draws one driver entry of a lazy list as a full-style list item. A tap sends DriverSelected with
 * the clicked item's key on the event stream.
 */
package com.dortaro.supply.earningsv2.alldrivers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.list.LimeComposableListStyle
import com.dortaro.suppply.ui.list.LimeListItem
import com.dortaro.suppply.ui.list.ListItemModel

/**
 * One driver row of the list; a tap selects that driver.
 */
@Composable
internal fun LazyItemScope.itemRow(
    model: ListItemModel<EarningsDriver>,
    eventStream: EventStream<EarningsAllDriversEvent>,
) {
    // Every row passes false for both isTop and isBottom, so rows get the same edge settings
    // whatever their position. Only the key of the clicked item is sent.
    LimeListItem(
        style = LimeComposableListStyle.Full(),
        listItemModel = model,
        isTop = false,
        isBottom = false,
        onClick = { eventStream.notify(EarningsAllDriversEvent.DriverSelected(it.key)) }
    )
}
