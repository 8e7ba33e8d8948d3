/*
 * Maps each OneApp to its route line flag and passes it to the wrapped collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class MapRouteLineCollector(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // A set false is kept, and only an unset mapRouteLine wrapper takes defaultValue.
        collector.emit(
            if (value.hasMapRouteLine()) value.mapRouteLine.value else defaultValue
        )
    }
}
