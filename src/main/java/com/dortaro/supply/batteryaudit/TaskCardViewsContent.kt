/*
 * Shows the current task cards as a scrollable list, with the scroll state remembered at this call
 * site.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardsView

internal class TaskCardViewsContent(
    private val state: BatteryAuditState,
    private val eventStream: EventStream<BatteryAuditEvent>,
) {

    @Composable
    fun invoke() {
        val listState = rememberLazyListState()
        // Only the single-card button callback carries the event stream and can emit a
        // BatteryAuditEvent; the other callback slots receive fixed objects.
        TaskCardsView(
            state.taskCards,
            listState,
            SingleCardButtonClick(eventStream),
            IgnoreTaskCardModel,
            IgnoreTaskCardAndAction,
            IgnoreTaskCardModelSecond,
            IgnoreDropoffCardAndAction,
            IgnoreDropoffCard,
            IgnoreBatteryCardAction
        )
    }
}
