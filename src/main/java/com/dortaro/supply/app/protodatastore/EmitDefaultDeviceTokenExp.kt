/*
 * Emits one OneApp whose only set field is deviceTokenExp as Int64Value, so
 * DeviceTokenExpMapCollector would read defaultValue back from it.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.Int64Value
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<OneApp>.emitDefaultDeviceTokenExp(defaultValue: Long) {
    OneApp.getDefaultInstance().toBuilder().setDeviceTokenExp(Int64Value.of(defaultValue)).build().also { defaultVersion -> emit(defaultVersion) }
}
