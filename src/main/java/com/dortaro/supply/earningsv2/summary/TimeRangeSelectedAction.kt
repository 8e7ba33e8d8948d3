/*
 * Wraps each chosen TimeRange in a TimeRangeSelected event and notifies the summary event stream
 * once per invocation.
 */
package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange
import com.dortaro.supply.foundation.platform.rib.EventStream

class TimeRangeSelectedAction(
    private val eventStream: EventStream<EarningsV2SummaryEvent>
) : (TimeRange) -> Unit { override fun invoke(it: TimeRange) { eventStream.notify(EarningsV2SummaryEvent.TimeRangeSelected(it)) } }
