/*
 * Builds the summary's lazy list from the state snapshot, adding each section only when its data
 * is present and sending every interaction to the shared event stream. The order is fixed:
 * time-range row, summary card, bar chart, top earners with the driver section, tasks, then a
 * closing divider.
 */
package com.dortaro.supply.earningsv2.summary

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.list.listSection

class EarningsV2SummaryListContent(
    private val state: EarningsV2SummaryState,
    private val context: Context,
    private val timeString: String,
    private val eventStream: EventStream<EarningsV2SummaryEvent>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) = with(scope) {
        if (state.showTimePicker) {
            item {
                TimeRangeItem(
                    timeString = timeString,
                    eventStream = eventStream
                )
            }
        }

        // The summary card is left out for SUB agents even when a card model exists.
        if (state.agentType != AgentType.SUB && state.summaryCardModel != null) {
            item {
                SummaryCardLazyItem(
                    state = state,
                    eventStream = eventStream
                )(this)
            }
        }

        state.barChartCardModel?.let { model ->
            item {
                BarChartLazyItem(
                    model = model,
                    eventStream = eventStream
                )(this)
            }
        }

        // Null and empty driver lists are treated alike, so no divider, header or section is
        // emitted for either.
        if (!state.driverListItems.isNullOrEmpty()) {
            item {
                HorizontalLine()
            }

            item {
                TopEarnersLazyItem(
                    context = context,
                    eventStream = eventStream
                )(this)
            }

            // Driver rows get no section title, unlike the task section below, which takes its
            // title from a string resource.
            listSection(
                titleText = null,
                items = state.driverListItems,
                onClick = DriverSelectedHandler(
                    eventStream = eventStream
                )
            )
        }

        if (!state.taskListItems.isNullOrEmpty()) {
            item {
                HorizontalLine()
            }

            listSection(
                titleText = context.getString(R.string.tasks),
                items = state.taskListItems,
                onClick = TaskTypeSelectedHandler(
                    eventStream = eventStream
                )
            )
        }

        // This trailing divider is always emitted, so even an empty state yields a one-item list.
        item {
            HorizontalLine()
        }
    }
}
