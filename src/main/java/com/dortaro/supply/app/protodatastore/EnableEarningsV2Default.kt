package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

// Emits a default OneApp whose only set experiment field is the earnings v2 flag.
internal suspend fun FlowCollector<OneApp>.emitEnableEarningsV2Default(defaultValue: Boolean) {
    val defaultField = ProtoUtils.createDefaultBooleanField(
        "earnings_v2",
        defaultValue
    )
    // Starting from default instances leaves every other experiment field at its default.
    val experimentFields = OneApp.getDefaultInstance().experimentFields.toBuilder()
        .setEnableEarningsV2(defaultField)
        .build()

    // Emits exactly once, so collectors see a single OneApp with just this flag set.
    emit(
        OneApp.getDefaultInstance().toBuilder()
            .setExperimentFields(experimentFields)
            .build()
    )
}
