/*
 * Wraps each decoded QR code value in a QrCodeRead event and notifies the battery audit event
 * stream.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream

internal class QrCodeReadHandler(
    private val eventStream: EventStream<BatteryAuditEvent>
) : (String) -> Unit {
    override operator fun invoke(qrCodeValue: String) {
        eventStream.notify(BatteryAuditEvent.QrCodeRead(qrCodeValue))
    }
}
