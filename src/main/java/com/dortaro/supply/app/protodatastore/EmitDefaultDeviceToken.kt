/*
 * Emits one OneApp built from the default instance with only deviceToken set, wrapped as
 * StringValue so the field then counts as present.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<OneApp>.emitDefaultDeviceToken(defaultValue: String) {
    OneApp.getDefaultInstance().toBuilder().setDeviceToken(StringValue.of(defaultValue)).build().also { defaultVersion -> emit(defaultVersion) }
}
