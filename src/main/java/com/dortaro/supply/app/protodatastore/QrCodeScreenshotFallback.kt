/*
 * Emits one fallback OneApp whose experiment fields hold only a qr_code_screenshot BooleanField,
 * made by ProtoUtils.createDefaultBooleanField from the given default.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.base.proto.model.BooleanField
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitQrCodeScreenshotFallback(
    collector: FlowCollector<OneApp>,
    defaultValue: Boolean
) {
    val qrCodeScreenshotField: BooleanField = ProtoUtils.createDefaultBooleanField(
        "qr_code_screenshot",
        defaultValue
    )
    // Starts from default experiment fields, not stored data, so the emitted message carries no
    // other experiment values.
    val experimentFields = OneApp.getDefaultInstance().experimentFields.toBuilder()
        .setQrCodeScreenshot(qrCodeScreenshotField)
        .build()
    collector.emit(
        OneApp.getDefaultInstance().toBuilder()
            .setExperimentFields(experimentFields)
            .build()
    )
}
