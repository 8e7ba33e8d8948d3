package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// On upstream failure, emits a default OneApp whose zoom level field holds the given default.
suspend fun FlowCollector<OneApp>.densityPinLevelFallback(
    defaultValue: Double, e: Throwable
) {
    val field = ProtoUtils.createDefaultDoubleField(
        "density_pin_level",
        defaultValue
    )
    // Starts from the default experiment fields, so only the zoom level differs from the defaults.
    val fields = OneApp
        .getDefaultInstance()
        .experimentFields
        .toBuilder()
        .setMapFocusedViewZoomLevel(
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
