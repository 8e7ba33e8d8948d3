/*
 * Maps each emitted Preferences snapshot to its stored migration result string and forwards that
 * string to the wrapped collector.
 */
package com.dortaro.supply.home

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MigrationResultCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields an empty string.
        collector.emit(value[stringPreferencesKey("migration_result")].orEmpty())
    }
}
