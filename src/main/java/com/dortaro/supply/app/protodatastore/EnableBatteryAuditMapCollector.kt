/*
 * Emits one boolean per OneApp snapshot, read from the experiment fields' battery audit entry.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal class EnableBatteryAuditMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // If these messages are unset, protobuf getters return defaults, so false is emitted.
        downstream.emit(value.experimentFields.enableBatteryAudit.originalValue.value)
    }
}
