/*
 * Sends the serial number from the manual field as a KeyboardImeNext event when the keyboard's
 * Next action fires.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class KeyboardImeNextHandler(
    private val eventStream: EventStream<BatteryAuditEvent>
) : (String) -> Unit {
    override operator fun invoke(serialNumber: String) {
        eventStream.notify(BatteryAuditEvent.KeyboardImeNext(serialNumber))
    }
}
