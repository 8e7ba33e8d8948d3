/*
 * Turns each Preferences snapshot into the reserved quick filter Boolean. It emits the supplied
 * default whenever that key has no stored value.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class ReservedQuickFilterCollector(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Shadows the Preferences parameter with the nullable Boolean read for this key.
        val value =
            value[booleanPreferencesKey(OneAppStorageManager.KEY_RESERVED_QUICK_FILTER)]
        // A stored false is passed through, because only null falls back to the default.
        collector.emit(value ?: defaultValue)
    }
}
