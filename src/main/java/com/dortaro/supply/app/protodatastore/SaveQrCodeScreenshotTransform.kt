/*
 * Returns a copy of OneApp with the QR code screenshot experiment field set to a new enabled
 * value, handing the field's builder, the value and its key to ProtoUtils.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

class SaveQrCodeScreenshotTransform(private val enabled: Boolean) {
    fun invoke(
        app: OneApp
    ): OneApp {
        val qrCodeScreenshot = app.experimentFields.qrCodeScreenshot
        // The new value becomes the debug value unless the user has already set one
        val appliedNewValueAsDebugValue =
            !qrCodeScreenshot.hasDebugValue() || !qrCodeScreenshot.updatedByUser.value
        val newQrCodeScreenshot = ProtoUtils.createUpdateBooleanField(
            qrCodeScreenshot.toBuilder(),
            enabled,
            appliedNewValueAsDebugValue,
            "qr_code_screenshot"
        )
        // Proto messages are immutable, so the experiment fields and then the app are rebuilt from
        // builders rather than edited in place.
        val newExperimentFields = app.experimentFields.toBuilder().setQrCodeScreenshot(newQrCodeScreenshot).build()
        return app.toBuilder().setExperimentFields(newExperimentFields).build()
    }
}
