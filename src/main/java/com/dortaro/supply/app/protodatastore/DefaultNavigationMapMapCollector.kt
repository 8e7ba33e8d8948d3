/*
 * Maps each OneApp to its defaultNavigationMap string and forwards it to the wrapped collector,
 * using defaultValue when the field is unset.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class DefaultNavigationMapMapCollector<T>(
    private val collector: FlowCollector<String?>,
    private val defaultValue: String?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a OneApp throws ClassCastException here.
        val result = (value as OneApp).let {
            if (it.hasDefaultNavigationMap()) {
                it.defaultNavigationMap.value
            } else {
                defaultValue
            }
        }
        collector.emit(result)
    }
}
