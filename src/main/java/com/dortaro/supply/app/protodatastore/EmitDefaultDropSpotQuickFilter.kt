/*
 * Emits one OneApp with only dropSpotQuickFilter set as a BoolValue, so
 * DropSpotQuickFilterMapCollector sees the field present and returns defaultValue.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<OneApp>.emitDefaultDropSpotQuickFilter(defaultValue: Boolean) {
    OneApp.getDefaultInstance().toBuilder().setDropSpotQuickFilter(BoolValue.of(defaultValue)).build().also { defaultVersion -> emit(defaultVersion) }
}
