/*
 * Turns a stream of OneApp snapshots into a stream holding, per snapshot, the feature flag item
 * whose key matches, or null.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomizedFieldFlow(
    private val upstream: Flow<OneApp>,
    private val key: String
) : Flow<FeatureFlagItem?> {
    override suspend fun collect(collector: FlowCollector<FeatureFlagItem?>) {
        // Each collect call collects upstream anew through its own mapping collector.
        upstream.collect(CustomizedFieldMapCollector(collector, key))
    }
}
