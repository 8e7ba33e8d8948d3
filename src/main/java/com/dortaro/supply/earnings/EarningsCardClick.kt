package com.dortaro.supply.earnings

import com.dortaro.supply.foundation.platform.rib.EventStream

/**
 * Click callback of the dashboard link card; each call emits one LPDashboardClicked event.
 */
internal class EarningsCardClick(private val eventStream: EventStream<EarningsEvent>) : () -> Unit {

    override fun invoke() {
        eventStream.notify(event = EarningsEvent.LPDashboardClicked)
    }

}
