/*
 * Passes each scanner screenshot, a String paired with a File, to the event stream unchanged as
 * QrCodeScreenshotTaken.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.foundation.platform.rib.EventStream

import java.io.File

internal class QrCodeScreenshotHandler(
    private val eventStream: EventStream<BatteryAuditEvent>
) : (Pair<String, File>) -> Unit {
    override operator fun invoke(screenshot: Pair<String, File>) {
        eventStream.notify(BatteryAuditEvent.QrCodeScreenshotTaken(screenshot))
    }
}
