/*
 * Emits a fresh default OneApp whose only set field is the user longitude, wrapped in a
 * DoubleValue so hasUserLongitude reads true downstream.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.DoubleValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitDefaultUserLongitude(
    collector: FlowCollector<OneApp>,
    e: Throwable,
    defaultValue: Double
) {
    collector.emit(
        OneApp.getDefaultInstance()
            .toBuilder()
            .setUserLongitude(DoubleValue.of(defaultValue))
            .build()
    )
}
