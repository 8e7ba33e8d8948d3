package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed read: emits a default OneApp with only the GPS time set.
suspend inline fun FlowCollector<OneApp>.emitGpsTimeDefault(defaultValue: String) {
    // Built from the default instance, so the fallback carries no other field values.
    emit(
        OneApp.getDefaultInstance().toBuilder().setGpsTime(
            StringValue.of(defaultValue)
        ).build()
    )
}
