package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

// Fallback on read errors: emits a default OneApp holding only the traffic setting.
suspend fun emitDefaultMapTraffic(collector: FlowCollector<OneApp>, defaultValue: Boolean) {
    // Setting the wrapper, even to false, makes hasMapTraffic true, so readers take this value.
    val oneApp = OneApp.getDefaultInstance().toBuilder().run {
        setMapTraffic(BoolValue.of(defaultValue))
    }.build()
    collector.emit(oneApp)
}
