/*
 * Relays every modal bottom sheet state value to the battery audit event stream as a
 * GenericBottomSheetStateChanged event.
 */
package com.dortaro.supply.batteryaudit

import androidx.compose.material.ModalBottomSheetValue
import com.dortaro.supply.foundation.platform.rib.EventStream

class BatteryAuditBottomSheetStateListener(private val eventStream: EventStream<BatteryAuditEvent>) :
    (ModalBottomSheetValue) -> Boolean {
    override fun invoke(modalBottomSheetValue: ModalBottomSheetValue): Boolean {
        eventStream.notify(
            BatteryAuditEvent.GenericBottomSheetStateChanged(
                modalBottomSheetValue = modalBottomSheetValue
            )
        )
        // Always returns true, so no requested state is ever refused.
        return true
    }
}
