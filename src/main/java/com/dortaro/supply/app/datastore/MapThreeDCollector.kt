/*
 * Converts each received preferences snapshot into one Boolean read from the KEY_KEY_MAP_THREE_D
 * entry and forwards it downstream.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MapThreeDCollector(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry emits defaultValue; unchanged values are emitted again on each new
        // snapshot.
        collector.emit(
            value[booleanPreferencesKey(OneAppStorageManager.KEY_KEY_MAP_THREE_D)] ?: defaultValue
        )
    }
}
