/*
 * Forwards each OneApp's 3D Boolean downstream, one emit per value.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

class MapThreeDFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val enable: Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Anything but a OneApp throws ClassCastException; an unset field yields enable instead of
        // the wrapper's false.
        val mapThreeD = (value as OneApp).run {
            if (hasMapThreeD()) mapThreeD.value else enable
        }
        collector.emit(mapThreeD)
    }
}
