/*
 * Reports a tap on the time range button as TimeRangePickerClicked on the summary event stream.
 */
package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class TimeRangePickerClick(
    private val eventStream: EventStream<EarningsV2SummaryEvent>
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(
            EarningsV2SummaryEvent.TimeRangePickerClicked
        )
    }
}
