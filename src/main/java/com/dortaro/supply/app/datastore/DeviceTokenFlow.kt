/*
 * Exposes the stored device token string as a flow derived from a preferences flow, with a default
 * when unset.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: String
) : Flow<String> {
    /**
     * Upstream is collected once per call, and values pass through the mapping collector in the
     * order upstream emits them.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DeviceTokenFlowCollector(collector, defaultValue))
    }
}
