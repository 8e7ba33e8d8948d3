/*
 * Exposes user latitudes as a Flow<Double>; each collect subscribes to the upstream again, and
 * every OneApp passes through a UserLatitudeCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLatitudeMappedFlow(private val flow: Flow<OneApp>, private val defaultValue: Double) :
    Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(UserLatitudeCollector(collector, defaultValue))
    }
}
