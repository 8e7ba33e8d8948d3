/*
 * Reads the disable filter reset flag from each preferences snapshot, emitting the default Boolean
 * when the key is absent.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class DisableFilterResetFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    /**
     * Looks up KEY_KEY_DISABLE_FILTER_RESET as a boolean key; a snapshot without it emits
     * defaultValue, and repeats are not suppressed.
     */
    override suspend fun emit(prefs: Preferences) {
        collector.emit(prefs[booleanPreferencesKey(OneAppStorageManager.KEY_KEY_DISABLE_FILTER_RESET)] ?: defaultValue)
    }
}
