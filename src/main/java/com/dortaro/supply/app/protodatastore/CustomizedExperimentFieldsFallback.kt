package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// On upstream failure, emits a default OneApp with empty customized experiment fields.
suspend fun FlowCollector<OneApp>.customizedExperimentFieldsFallback(
    e: Throwable
) {
    // Only the customized fields are set; every other OneApp field keeps its default value.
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
