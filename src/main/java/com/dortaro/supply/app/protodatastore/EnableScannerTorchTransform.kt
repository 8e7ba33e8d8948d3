package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// On error, emits a default OneApp carrying only the fallback value.
internal class EnableScannerTorchTransform(
    internal val defaultValue: Boolean
) : suspend (FlowCollector<OneApp>, Throwable) -> Unit {
    /**
     * Parameter e is never read, so every kind of error produces the same single fallback
     * emission.
     */
    override suspend fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
        collector.emit(OneApp.getDefaultInstance().toBuilder().setEnableScannerTorch(
            BoolValue.of(defaultValue)).build())
    }
}
