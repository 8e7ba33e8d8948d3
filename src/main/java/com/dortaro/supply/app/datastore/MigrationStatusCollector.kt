/*
 * Extracts the stored migration status from each Preferences snapshot. It emits the default
 * integer when the key is missing.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class MigrationStatusCollector(
    private val collector: FlowCollector<Int>,
    private val defaultValue: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Reuses the name value, shadowing the Preferences parameter with the nullable Int read.
        val value =
            value[intPreferencesKey(OneAppStorageManager.KEY_PROTO_DATA_STORE_MIGRATION_CONFIG)]
        // Emits for every snapshot, even if the status has not changed since the last one.
        collector.emit(value ?: defaultValue)
    }
}
