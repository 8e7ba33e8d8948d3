package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// On error, emits a default OneApp carrying only the fallback value.
internal class EndpointTransform(
    internal val defaultValue: String
) : suspend (FlowCollector<OneApp>, Throwable) -> Unit {
    /**
     * Starting from the default instance leaves every other OneApp field at its default, not its
     * last stored value.
     */
    override suspend fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
        collector.emit(OneApp.getDefaultInstance().toBuilder().setEndpoint(
            StringValue.of(defaultValue)).build())
    }
}
