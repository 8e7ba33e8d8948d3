package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

// Fallback on read errors: emits a default OneApp holding only the 3D setting.
suspend fun emitDefaultMapThreeD(collector: FlowCollector<OneApp>, enable: Boolean) {
    // The BoolValue wrapper makes hasMapThreeD true even when enable is false.
    val oneApp = OneApp.getDefaultInstance().toBuilder().run {
        setMapThreeD(BoolValue.of(enable))
    }.build()
    collector.emit(oneApp)
}
