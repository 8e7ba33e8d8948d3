/*
 * Exposes the focused-view zoom level of each OneApp snapshot as a stream of doubles, via a
 * mapping collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DensityPinLevelFlow(
    private val upstream: Flow<OneApp>
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        upstream.collect(DensityPinLevelMapCollector(collector))
    }
}
