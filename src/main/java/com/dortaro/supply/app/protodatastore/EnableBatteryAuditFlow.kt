/*
 * Exposes the battery audit setting of each OneApp snapshot as a stream of booleans, via a mapping
 * collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableBatteryAuditFlow(
    private val upstream: Flow<OneApp>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(EnableBatteryAuditMapCollector(collector))
    }
}
