/*
 * Maps each emitted OneApp to its user longitude, using the default when that field is unset.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class UserLongitudeMapCollector<T>(
    private val collector: FlowCollector<Double>,
    private val defaultValue: Double
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if a non-OneApp value arrives.
        collector.emit((value as OneApp).run {
            if (hasUserLongitude()) userLongitude.value else defaultValue
        })
    }
}
