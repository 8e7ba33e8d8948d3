/*
 * Forwards a help click to the event stream as a single HelpClicked event.
 */
package com.dortaro.supply.earningsv2.detail

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class HelpClickedAction(private val eventStream: EventStream<EarningsV2DetailEvent>) : () -> Unit {
    override fun invoke() {
        eventStream.notify(EarningsV2DetailEvent.HelpClicked)
    }
}
