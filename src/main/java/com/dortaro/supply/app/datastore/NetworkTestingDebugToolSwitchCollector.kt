/*
 * Reads the network-testing debug tool kill switch from every Preferences snapshot and forwards it
 * as a Boolean to the downstream collector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class NetworkTestingDebugToolSwitchCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the switch was never written, the lookup gives null and defaultValue is emitted; for
        // example, a flow built with false emits false.
        downstream.emit(value[booleanPreferencesKey(SupplyExperimentManager.KEY_NETWORK_TESTING_DEBUG_TOOL_KILLSWITCH)] ?: defaultValue)
    }
}
