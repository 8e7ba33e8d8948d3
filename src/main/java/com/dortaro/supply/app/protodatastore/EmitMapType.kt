/*
 * Emits a OneApp holding only the given map type.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

/**
 * It starts from the default instance, so all other fields stay unset.
 */
internal suspend inline fun FlowCollector<OneApp>.emitMapType(mapType: String) =
    OneApp.getDefaultInstance().toBuilder().setMapType(StringValue.of(mapType)).build().let { emit(it) }
