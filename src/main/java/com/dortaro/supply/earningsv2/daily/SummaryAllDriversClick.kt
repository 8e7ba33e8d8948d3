/*
 * A zero-argument click callback that sends AllDriversClicked to the event stream each time it is
 * called.
 */
package com.dortaro.supply.earningsv2.daily

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class SummaryAllDriversClick(
    private val eventStream: EventStream<EarningsDailyEvent>
) : Function0<Unit> {
    override fun invoke() {
        eventStream.notify(EarningsDailyEvent.AllDriversClicked)
    }
}
