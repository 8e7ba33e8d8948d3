/*
 * Turns an upstream OneApp flow into a Long flow: each collect wraps the caller in a new
 * DeviceTokenExpMapCollector, giving one Long per snapshot.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenExpMapFlow(
    private val upstream: Flow<OneApp>,
    private val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DeviceTokenExpMapCollector(collector, defaultValue))
    }
}
