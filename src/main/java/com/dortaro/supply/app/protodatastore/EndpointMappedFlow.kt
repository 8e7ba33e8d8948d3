/*
 * Exposes a Flow<OneApp> as a Flow<String> of endpoints through EndpointMapCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EndpointMappedFlow(
    internal val `$receiver`: Flow<OneApp>,
    internal val defaultValue: String
) : Flow<String> {
    /**
     * Collection is cold, so each call collects the source afresh.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        `$receiver`.collect(
            (EndpointMapCollector(collector, defaultValue)))
    }
}
