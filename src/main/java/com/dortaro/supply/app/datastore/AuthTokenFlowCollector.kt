/*
 * Reads the auth token out of each preferences snapshot and passes it on, substituting the default
 * when unset.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class AuthTokenFlowCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    /**
     * A null lookup means the key is unset, so defaultValue is sent instead; repeated equal tokens
     * are still emitted each time.
     */
    override suspend fun emit(prefs: Preferences) {
        collector.emit(prefs[stringPreferencesKey(OneAppStorageManager.KEY_AUTH_TOKEN)] ?: defaultValue)
    }
}
