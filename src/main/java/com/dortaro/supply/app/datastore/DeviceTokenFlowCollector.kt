/*
 * Extracts the device token from each preferences snapshot, sending the default downstream
 * whenever no token is stored.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenFlowCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    /**
     * Emits once for every upstream snapshot, including unchanged ones; an absent key makes the
     * lookup null, so defaultValue goes out.
     */
    override suspend fun emit(prefs: Preferences) {
        collector.emit(prefs[stringPreferencesKey(OneAppStorageManager.KEY_DEVICE_TOKEN)] ?: defaultValue)
    }
}
