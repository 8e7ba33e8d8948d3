/*
 * Converts every preferences snapshot into the stored default navigation map string, falling back
 * to the given default.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.FlowCollector

class DefaultNavigationMapFlowCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<Preferences> {
    /**
     * Every snapshot produces one emission, with no filtering of repeats; a missing key yields
     * defaultValue rather than null.
     */
    override suspend fun emit(prefs: Preferences) {
        collector.emit(prefs[stringPreferencesKey(OneAppStorageManager.KEY_DEFAULT_NAVIGATION_MAP)] ?: defaultValue)
    }
}
