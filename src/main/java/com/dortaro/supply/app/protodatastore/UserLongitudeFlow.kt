/*
 * Turns a flow of OneApp messages into a flow of user longitudes, handing each message to
 * UserLongitudeMapCollector for mapping.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserLongitudeFlow(
    private val flow: Flow<OneApp>,
    private val defaultValue: Double
) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        flow.collect(UserLongitudeMapCollector(collector, defaultValue))
    }
}
