/*
 * Emits one double per OneApp snapshot, read from the experiment fields' focused-view zoom level.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal class DensityPinLevelMapCollector(
    private val downstream: FlowCollector<Double>
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // If these messages are unset, protobuf getters return defaults, so 0.0 is emitted.
        downstream.emit(value.experimentFields.mapFocusedViewZoomLevel.originalValue.value)
    }
}
