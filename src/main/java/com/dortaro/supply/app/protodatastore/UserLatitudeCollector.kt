/*
 * Forwards each OneApp's user latitude as a Double, one downstream emission per upstream value.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class UserLatitudeCollector(
    private val downstream: FlowCollector<Double>,
    private val defaultValue: Double
) : FlowCollector<OneApp> {

    override suspend fun emit(value: OneApp) {
        // With defaultValue 0.0, an unset latitude and a latitude set to 0.0 both emit 0.0, so
        // downstream cannot tell them apart.
        downstream.emit(if (value.hasUserLatitude()) value.userLatitude.value else defaultValue)
    }
}
