/*
 * Maps each OneApp to its GPS accuracy float and passes it to the wrapped collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class GpsAccuracyCollector(
    private val collector: FlowCollector<Float>,
    private val defaultValue: Float
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // An unset gpsAccuracy wrapper yields defaultValue, while a set value, even 0f, passes
        // through.
        collector.emit(
            if (value.hasGpsAccuracy()) value.gpsAccuracy.value else defaultValue
        )
    }
}
