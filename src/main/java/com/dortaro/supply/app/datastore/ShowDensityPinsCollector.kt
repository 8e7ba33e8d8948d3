/*
 * Maps each Preferences snapshot to the show-density-pins Boolean. When that key is missing, the
 * default is sent downstream instead.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class ShowDensityPinsCollector(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Shadows the Preferences parameter with the nullable Boolean read for this key.
        val value =
            value[booleanPreferencesKey(OneAppStorageManager.KEY_SHOW_DENSITY_PINS)]
        // Only null triggers the default, so a stored false stays false.
        collector.emit(value ?: defaultValue)
    }
}
