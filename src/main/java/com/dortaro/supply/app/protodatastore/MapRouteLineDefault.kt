package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed read: emits a default OneApp with only the route line flag set.
suspend inline fun FlowCollector<OneApp>.emitMapRouteLineDefault(defaultValue: Boolean) {
    // hasMapRouteLine reads true on this message, so collectors take the value from the stored
    // field.
    emit(
        OneApp.getDefaultInstance().toBuilder().setMapRouteLine(
            BoolValue.of(defaultValue)
        ).build()
    )
}
