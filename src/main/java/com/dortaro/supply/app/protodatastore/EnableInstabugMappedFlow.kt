/*
 * Exposes a Flow<OneApp> as a Flow<Boolean> of enableInstabug flags through
 * EnableInstabugMapCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableInstabugMappedFlow(
    internal val `$receiver`: Flow<OneApp>,
    internal val defaultValue: Boolean
) : Flow<Boolean> {
    /**
     * Each collect re-collects the source, so nothing is cached between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        `$receiver`.collect(
            (EnableInstabugMapCollector(collector, defaultValue)))
    }
}
