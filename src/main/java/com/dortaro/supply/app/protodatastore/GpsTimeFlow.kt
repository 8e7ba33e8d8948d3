/*
 * Adapts a OneApp flow into a String flow of GPS times. It collects origin once per collect call
 * through GpsTimeCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpsTimeFlow(
    private val origin: Flow<OneApp>,
    private val defaultValue: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        origin.collect(GpsTimeCollector(collector, defaultValue))
    }
}
