/*
 * Emits one OneApp with only disableFilterReset set to limit as a BoolValue; every other field
 * keeps its default-instance value.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<OneApp>.emitDefaultDisableResetFilter(limit: Boolean) {
    OneApp.getDefaultInstance().toBuilder().setDisableFilterReset(BoolValue.of(limit)).build().also { defaultVersion -> emit(defaultVersion) }
}
