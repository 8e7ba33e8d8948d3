/*
 * Converts each received preferences snapshot into one Float read from the KEY_GPS_ACCURACY entry
 * and forwards it downstream.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class GpsAccuracyCollector(
    private val collector: FlowCollector<Float>,
    private val defaultValue: Float,
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing entry emits defaultValue instead, so downstream never receives null.
        collector.emit(
            value[floatPreferencesKey(OneAppStorageManager.KEY_GPS_ACCURACY)] ?: defaultValue
        )
    }
}
