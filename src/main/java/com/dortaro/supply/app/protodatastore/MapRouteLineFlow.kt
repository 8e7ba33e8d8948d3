/*
 * Adapts a OneApp flow into a Boolean flow of route line flags. Each collect call collects origin
 * once through MapRouteLineCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapRouteLineFlow(
    private val origin: Flow<OneApp>,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Exceptions thrown by origin reach the caller, because nothing here catches them.
        origin.collect(MapRouteLineCollector(collector, defaultValue))
    }
}
