/*
 * Adapts a Flow<OneApp> into a Flow<String> of its map type field.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapTypeFlow(
    private val flow: Flow<OneApp>,
    private val mapType: String,
) : Flow<String> {

    /**
     * Each collect subscribes upstream anew; unset fields yield the mapType given here.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MapTypeFlowCollector(collector, mapType))
    }
}
