package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// Fallback for a failed read: emits a default OneApp with only the token set.
suspend inline fun FlowCollector<OneApp>.emitFirebaseMessagingTokenDefault(defaultValue: String) {
    // All other fields stay unset, so their collectors fall back to their own defaults too.
    emit(
        OneApp.getDefaultInstance().toBuilder().setFirebaseMessagingToken(
            StringValue.of(defaultValue)
        ).build()
    )
}
