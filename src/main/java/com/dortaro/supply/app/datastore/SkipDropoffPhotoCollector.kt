package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SkipDropoffPhotoCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The key is rebuilt per emission; keys compare by name, so the lookup matches the stored
        // entry.
        downstream.emit(value[booleanPreferencesKey(SupplyExperimentManager.KEY_SKIP_DROPOFF_PHOTO)] ?: defaultValue)
    }
}
