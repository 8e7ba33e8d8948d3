package com.dortaro.supply.app.protodatastore

import com.google.protobuf.DoubleValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// Error fallback: emits a OneApp that only carries the default user latitude.
internal class UserLatitudeDefaultEmitter(val defaultValue: Double) {
    suspend fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
        // Built from the default instance, so every field but userLatitude stays unset and reports
        // has*() false.
        val lite = OneApp.getDefaultInstance()
            .toBuilder()
            .setUserLatitude(DoubleValue.of(defaultValue))
            .build()
        collector.emit(lite)
    }
}
