/*
 * Adapts a Flow<OneApp> into a Flow<Boolean> of its map satellite field.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapSatelliteFlow(
    private val flow: Flow<OneApp>,
    private val defaultValue: Boolean,
) : Flow<Boolean> {

    /**
     * Each collect subscribes upstream anew; unset fields yield defaultValue.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MapSatelliteFlowCollector(collector, defaultValue))
    }
}
