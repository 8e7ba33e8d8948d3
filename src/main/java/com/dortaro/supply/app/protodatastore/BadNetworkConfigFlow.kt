/*
 * Maps each OneApp emitted upstream to its bad-network config string, giving one emission per
 * upstream value.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bad Network config
 */
class BadNetworkConfigFlow(private val upstream: Flow<OneApp>) : Flow<String> {

    /**
     * The flow is cold, so each collect starts a fresh upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect {
            collector.emit(it.experimentFields.badNetworkConfig.originalValue.value)
        }

}
