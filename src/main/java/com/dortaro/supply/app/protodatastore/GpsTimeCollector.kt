/*
 * Maps each OneApp to its GPS time string for the wrapped collector, in the order origin emits
 * them.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class GpsTimeCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // Only an unset gpsTime wrapper falls back to defaultValue; a set wrapper passes its value
        // through unchanged.
        collector.emit(
            if (value.hasGpsTime()) value.gpsTime.value else defaultValue
        )
    }
}
