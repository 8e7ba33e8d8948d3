/*
 * Turns the camera-ready callback into a CameraReady event on the battery audit event stream.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class CameraReadyHandler(
    private val eventStream: EventStream<BatteryAuditEvent>
) : () -> Unit {
    override operator fun invoke() {
        eventStream.notify(BatteryAuditEvent.CameraReady)
    }
}
