/*
 * Turns each preferences snapshot into the stored agent type string, or into the default when that
 * key is absent.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class AgentTypeFlowCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    /**
     * Emits exactly one value downstream per snapshot, even when it is unchanged; a snapshot
     * without the key emits defaultValue.
     */
    override suspend fun emit(prefs: Preferences) {
        collector.emit(prefs[stringPreferencesKey(OneAppStorageManager.KEY_AGENT_TYPE)] ?: defaultValue)
    }
}
