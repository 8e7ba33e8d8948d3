package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

// Emits a default OneApp whose only set experiment field is the one-scanner flag.
internal suspend fun FlowCollector<OneApp>.emitEnableOneScannerDefault(defaultValue: Boolean) {
    val defaultField = ProtoUtils.createDefaultBooleanField(
        "enable_one_scanner",
        defaultValue
    )
    // Starting from default instances leaves every other experiment field at its default.
    val experimentFields = OneApp.getDefaultInstance().experimentFields.toBuilder()
        .setEnableOneScanner(defaultField)
        .build()

    // Emits exactly once, so collectors see a single OneApp with just this flag set.
    emit(
        OneApp.getDefaultInstance().toBuilder()
            .setExperimentFields(experimentFields)
            .build()
    )
}
