/*
 * Emits a OneApp with only the reserved quick filter set.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Once set, this BoolValue overrides the default in mapReservedQuickFilter.
 */
internal suspend inline fun FlowCollector<OneApp>.emitReservedQuickFilter(defaultValue: Boolean) =
    OneApp.getDefaultInstance().toBuilder()
        .setReservedQuickFilter(BoolValue.of(defaultValue))
        .build()
        .let { emit(it) }
