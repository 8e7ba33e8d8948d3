package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// On error, emits a default OneApp carrying only the fallback value.
internal class EnableInstabugTransform(
    internal val defaultValue: Boolean
) : suspend (FlowCollector<OneApp>, Throwable) -> Unit {
    /**
     * The error is dropped. The field is set, so downstream mapping still produces the fallback
     * value.
     */
    override suspend fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
        collector.emit(OneApp.getDefaultInstance().toBuilder().setEnableInstabug(
            BoolValue.of(defaultValue)).build())
    }
}
