/*
 * Adapts a OneApp flow into a Float flow. Each collect call collects origin once and unwraps
 * values through GpsAccuracyCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpsAccuracyFlow(
    private val origin: Flow<OneApp>,
    private val defaultValue: Float
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        origin.collect(GpsAccuracyCollector(collector, defaultValue))
    }
}
