/*
 * Maps each Preferences snapshot to the stored map type string. It falls back to the default when
 * the key is absent.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class MapTypeCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Shadows the emit parameter, so later lines see the looked-up string.
        val value =
            value[stringPreferencesKey(OneAppStorageManager.KEY_MAP_TYPE)]
        // Emits once per upstream snapshot, so an unchanged value is emitted again.
        collector.emit(value ?: defaultValue)
    }
}
