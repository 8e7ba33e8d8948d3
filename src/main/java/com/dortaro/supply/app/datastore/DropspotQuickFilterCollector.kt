/*
 * Reads the dropspot quick-filter flag from each Preferences snapshot and passes it downstream.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DropspotQuickFilterCollector(
    private val downstream: FlowCollector<Boolean>,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    /**
     * A missing key yields defaultValue, so downstream gets exactly one non-null Boolean per
     * snapshot.
     */
    override suspend fun emit(value: Preferences) {
        val emitValue = value[booleanPreferencesKey(OneAppStorageManager.KEY_DROPSPOT_QUICK_FILTER)] ?: defaultValue
        downstream.emit(emitValue)
    }
}
