/*
 * Adapts a Flow<OneApp> into a Flow<Boolean> of its map 3D field.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapThreeDFlow(
    private val flow: Flow<OneApp>,
    private val enable: Boolean,
) : Flow<Boolean> {

    /**
     * Each collect subscribes upstream anew; unset fields yield enable.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MapThreeDFlowCollector(collector, enable))
    }
}
