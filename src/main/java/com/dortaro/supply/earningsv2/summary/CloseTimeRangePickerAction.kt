/*
 * Turns a click into one CloseTimeRangePickerClicked notification on the summary event stream,
 * taking no arguments.
 */
package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.foundation.platform.rib.EventStream

class CloseTimeRangePickerAction(
    private val eventStream: EventStream<EarningsV2SummaryEvent>
) : () -> Unit { override fun invoke() { eventStream.notify(EarningsV2SummaryEvent.CloseTimeRangePickerClicked) } }
