package com.dortaro.supply.app.protodatastore

import com.google.protobuf.FloatValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed read: emits a default OneApp with only the GPS accuracy set.
suspend inline fun FlowCollector<OneApp>.emitGpsAccuracyDefault(defaultValue: Float) {
    // Setting the wrapper makes hasGpsAccuracy true downstream, so the collector emits this value.
    emit(
        OneApp.getDefaultInstance().toBuilder().setGpsAccuracy(
            FloatValue.of(defaultValue)
        ).build()
    )
}
