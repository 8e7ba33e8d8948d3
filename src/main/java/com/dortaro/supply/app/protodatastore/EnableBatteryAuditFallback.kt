package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// On upstream failure, emits a default OneApp whose battery audit field holds the given default.
suspend fun FlowCollector<OneApp>.enableBatteryAuditFallback(
    defaultValue: Boolean, e: Throwable
) {
    val field = ProtoUtils.createDefaultBooleanField(
        "battery_audit",
        defaultValue
    )
    // Starts from the default experiment fields, so only the battery audit flag differs from the
    // defaults.
    val fields = OneApp
        .getDefaultInstance()
        .experimentFields
        .toBuilder()
        .setEnableBatteryAudit(
            field
        ).build()
    val liteProto = OneApp.getDefaultInstance()
        .toBuilder()
        .setExperimentFields(
            fields
        )
        .build()
    // Emits a single value and does not rethrow the upstream exception.
    emit(
        liteProto
    )
}
