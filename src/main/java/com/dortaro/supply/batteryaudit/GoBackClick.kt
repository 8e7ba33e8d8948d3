/*
 * Reports a back button tap by sending GoBackClicked on the event stream it was given.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class GoBackClick(
    private val eventStream: EventStream<BatteryAuditEvent>,
) : () -> Unit {

    override fun invoke() {
        eventStream.notify(BatteryAuditEvent.GoBackClicked)
    }
}
