/*
 * Parses each snapshot's customized experiment JSON and forwards one matching feature flag item or
 * null downstream.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.featureflag.model.FeatureFlagItem
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal class CustomizedFieldMapCollector(
    private val downstream: FlowCollector<FeatureFlagItem?>,
    private val key: String
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        val result = value.customizedExperimentFields.value
        // Only the first item with the given key is kept; later duplicates are ignored.
        val item = FeatureFlagItem.parseFromJson(result).firstOrNull {
            it.key == key
        }
        downstream.emit(item)
    }
}
