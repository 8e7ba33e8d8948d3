/*
 * Reports a keyboard button tap as ManualInputButtonClicked on the event stream; this is how
 * manual input is requested.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class ManualInputClick(
    private val eventStream: EventStream<BatteryAuditEvent>,
) : () -> Unit {

    override fun invoke() {
        eventStream.notify(BatteryAuditEvent.ManualInputButtonClicked)
    }
}
