package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// On upstream failure, emits a default OneApp with empty customized experiment fields.
suspend fun FlowCollector<OneApp>.customizedFieldFallback(
    e: Throwable
) {
    // Same result as customizedExperimentFieldsFallback; all other OneApp fields stay at their
    // defaults.
    val liteProto = OneApp.getDefaultInstance()
        .toBuilder()
        .setCustomizedExperimentFields(
            StringValue.of("")
        )
        .build()
    emit(
        liteProto
    )
}
