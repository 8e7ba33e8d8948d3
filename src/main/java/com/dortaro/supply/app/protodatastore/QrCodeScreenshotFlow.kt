package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stored [OneApp] to the original value of its qr_code_screenshot experiment field.
 */
class QrCodeScreenshotFlow internal constructor(private val flow: Flow<OneApp>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            // Reads originalValue rather than the debug value, so user overrides never show here;
            // an absent field emits false.
            collector.emit(it.experimentFields.qrCodeScreenshot.originalValue.value)
        }
    }
}
