/*
 * Maps each preferences snapshot to the stored device token expiry Long, using the default when it
 * is missing.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenExpFlowCollector(
    private val collector: FlowCollector<Long>,
    private val defaultValue: Long
) : FlowCollector<Preferences> {
    /**
     * The key is a long preference, so lookup yields Long or null; null becomes defaultValue,
     * emitted once per snapshot.
     */
    override suspend fun emit(prefs: Preferences) {
        collector.emit(prefs[longPreferencesKey(OneAppStorageManager.KEY_DEVICE_TOKEN_EXP)] ?: defaultValue)
    }
}
