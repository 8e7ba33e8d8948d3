/*
 * Forwards each OneApp's traffic Boolean downstream, one emit per value.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

class MapTrafficFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Anything but a OneApp throws ClassCastException; an unset field yields defaultValue
        // instead of the wrapper's false.
        val mapTraffic = (value as OneApp).run {
            if (hasMapTraffic()) mapTraffic.value else defaultValue
        }
        collector.emit(mapTraffic)
    }
}
