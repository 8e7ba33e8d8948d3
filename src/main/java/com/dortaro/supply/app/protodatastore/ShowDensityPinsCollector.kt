/*
 * Turns each OneApp into a Boolean for the wrapped collector: the stored showDensityPins value
 * when the field is present, otherwise defaultValue.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class ShowDensityPinsCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unchecked cast, so any T that is not a OneApp throws ClassCastException here.
        val app = value as OneApp
        collector.emit(if (app.hasShowDensityPins()) app.showDensityPins.value else defaultValue)
    }
}
