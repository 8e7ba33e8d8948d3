/*
 * Emits a OneApp with only the migrated flag set.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Using BoolValue keeps an explicit false separate from unset.
 */
internal suspend inline fun FlowCollector<OneApp>.emitProtoDataStoreMigrated(defaultValue: Boolean) =
    OneApp.getDefaultInstance().toBuilder().setProtoDataStoreMigrated(BoolValue.of(defaultValue)).build()
        .let { emit(it) }
