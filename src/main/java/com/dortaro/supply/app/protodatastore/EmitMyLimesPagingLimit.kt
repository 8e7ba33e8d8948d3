/*
 * Emits a OneApp whose only set field is the paging limit.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.Int64Value
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Widening Int to Long for Int64Value loses no value.
 */
internal suspend inline fun FlowCollector<OneApp>.emitMyLimesPagingLimit(limit: Int) =
    OneApp.getDefaultInstance().toBuilder()
        .setMyLimePagingLimit(Int64Value.of(limit.toLong()))
        .build()
        .let { emit(it) }
