/*
 * When invoked with a collector and an error, ignores the error and emits one OneApp built from
 * the default instance with only showDensityPins set, wrapping defaultValue.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

internal class ShowDensityPinsCatchHandler(
    private val defaultValue: Boolean,
) {
    suspend operator fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
        collector.emit(
            OneApp.getDefaultInstance()
                .toBuilder()
                .setShowDensityPins(BoolValue.of(defaultValue))
                .build()
        )
    }
}
