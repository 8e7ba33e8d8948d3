package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

// Fallback on read errors: emits a default OneApp holding only the satellite setting.
suspend fun emitDefaultMapSatellite(collector: FlowCollector<OneApp>, defaultValue: Boolean) {
    // Only the satellite wrapper is set, so hasMapSatellite is true even when defaultValue is
    // false.
    val oneApp = OneApp.getDefaultInstance().toBuilder().run {
        setMapSatellite(BoolValue.of(defaultValue))
    }.build()
    collector.emit(oneApp)
}
