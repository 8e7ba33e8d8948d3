/*
 * Turns a bonus tap into a BonusClicked event on the summary event stream, for use as a
 * no-argument callback.
 */
package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class BonusClick(
    private val eventStream: EventStream<EarningsV2SummaryEvent>
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(
            EarningsV2SummaryEvent.BonusClicked
        )
    }
}
