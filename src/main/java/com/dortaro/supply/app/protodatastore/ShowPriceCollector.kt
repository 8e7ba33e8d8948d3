/*
 * Turns each OneApp into a Boolean: showPrice's wrapped value if the field is present, else
 * defaultValue; for example, an unset field with default false emits false.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class ShowPriceCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val app = value as OneApp
        collector.emit(if (app.hasShowPrice()) app.showPrice.value else defaultValue)
    }
}
