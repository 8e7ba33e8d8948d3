/*
 * Views a OneApp flow as deviceToken strings by collecting upstream through a
 * DeviceTokenMapCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class DeviceTokenMappedFlow(
    private val upstream: Flow<OneApp>,
    private val defaultValue: String?
) : Flow<String> {
    /**
     * The cast lets null through when deviceToken is unset and defaultValue is null.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(DeviceTokenMapCollector<OneApp>(collector as FlowCollector<String?>, defaultValue))
}
