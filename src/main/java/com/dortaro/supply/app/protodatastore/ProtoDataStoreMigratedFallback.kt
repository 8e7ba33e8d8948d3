/*
 * Emits a single fallback OneApp that is the default message with only protoDataStoreMigrated set,
 * wrapped in a BoolValue of the given default.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitProtoDataStoreMigratedFallback(
    collector: FlowCollector<OneApp>,
    defaultValue: Boolean
) {
    collector.emit(
        OneApp.getDefaultInstance().toBuilder()
            .setProtoDataStoreMigrated(BoolValue.of(defaultValue))
            .build()
    )
}
