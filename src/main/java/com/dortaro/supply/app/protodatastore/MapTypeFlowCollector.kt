/*
 * Forwards each OneApp's map type downstream.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

class MapTypeFlowCollector<T>(
    private val collector: FlowCollector<String>,
    private val mapType: String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val mapType = (value as OneApp).run {
            // Anything but a OneApp throws on the cast; the local mapType shadows the field, so
            // the qualified name reaches the fallback used when unset.
            if (hasMapType()) getMapType().value else this@MapTypeFlowCollector.mapType
        }
        collector.emit(mapType)
    }
}
