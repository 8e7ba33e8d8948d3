/*
 * Adapts a OneApp flow into a flow of token strings. Each collect call collects origin once and
 * sends every value through FirebaseMessagingTokenCollector with the same default.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirebaseMessagingTokenFlow(
    private val origin: Flow<OneApp>,
    private val defaultValue: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        origin.collect(FirebaseMessagingTokenCollector(collector, defaultValue))
    }
}
