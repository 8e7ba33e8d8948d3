/*
 * Exposes the device token expiry as a Long flow derived from preferences, returning a default
 * when no value is stored.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenExpFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Long
) : Flow<Long> {
    /**
     * Each collect call creates its own mapping collector and subscribes to upstream for as long
     * as the caller collects.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(DeviceTokenExpFlowCollector(collector, defaultValue))
    }
}
