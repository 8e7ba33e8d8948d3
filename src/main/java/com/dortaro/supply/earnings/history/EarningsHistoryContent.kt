/*
 * Lays out every record of the view model as a fixed-height row. While a row's flag is set,
 * fixed-height rows for that record's details follow it. The flag is local UI state kept per
 * index. The action built for each row is handed the event stream, the row's index and that state.
 */
package com.dortaro.supply.earnings.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.earnings.history.view.EarningsHistoryDetail
import com.dortaro.supply.earnings.history.view.EarningsHistoryRecord
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_6x
import com.dortaro.suppply.ui.space_7x
import com.dortaro.suppply.ui.theme.isLightTheme

/**
 * The history card: one row per day. Tapping a day reports its index (the interactor fetches the
 * day's tasks the first time) and opens or closes the list of its tasks under it.
 */
@Composable
fun EarningsHistoryContent(
    list: EarningsHistoryViewModel,
    eventStream: EventStream<EarningsHistoryEvent>,
    theme: ThemeType,
) {
    // This is a plain Column, not a lazy list, so every record and every shown detail is composed
    // at once.
    Column(modifier = Modifier.fillMaxWidth()) {
        // State is remembered per index at this position, so it starts false (details hidden). If
        // the list changes order, it stays with the position, not the record.
        list.records.forEachIndexed { index, record ->
            val collapsed = remember(index) { mutableStateOf(false) }
            // Each composition creates a new ToggleCollapseAction carrying this row's index and
            // its state holder.
            EarningsHistoryRecord(
                modifier = Modifier.fillMaxWidth().height(space_7x),
                record = record,
                collapsed = collapsed.value,
                onClick = ToggleCollapseAction(eventStream, index, collapsed)
            )
            // Details are drawn only while collapsed is true, and a null details list draws
            // nothing.
            if (collapsed.value) {
                record.details?.forEach { detail ->
                    EarningsHistoryDetail(
                        modifier = Modifier.fillMaxWidth().height(space_6x),
                        isLight = theme.isLightTheme(),
                        detail = detail
                    )
                }
            }
        }
    }
}
