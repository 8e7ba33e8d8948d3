/*
 * Reads the endpoint string from each Preferences snapshot and passes it downstream.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class EndpointCollector(
    private val downstream: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    /**
     * A missing key yields defaultValue, so downstream gets exactly one non-null String per
     * snapshot, even before any endpoint is saved.
     */
    override suspend fun emit(value: Preferences) {
        val emitValue = value[stringPreferencesKey(OneAppStorageManager.KEY_KEY_ENDPOINT)] ?: defaultValue
        downstream.emit(emitValue)
    }
}
