/*
 * Converts each received preferences snapshot into one String read from the KEY_GPS_TIME_STRING
 * entry and forwards it downstream.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GpsTimeCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String,
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry emits defaultValue, so downstream never sees null.
        collector.emit(
            value[stringPreferencesKey(OneAppStorageManager.KEY_GPS_TIME_STRING)] ?: defaultValue
        )
    }
}
