/*
 * Reports a flash button tap as FlashButtonClicked on the event stream and leaves torch handling
 * to its listeners.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class FlashClick(
    private val eventStream: EventStream<BatteryAuditEvent>,
) : () -> Unit {
    override fun invoke() {
        eventStream.notify(BatteryAuditEvent.FlashButtonClicked)
    }
}
