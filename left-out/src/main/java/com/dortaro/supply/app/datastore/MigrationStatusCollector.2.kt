/*
 * Maps each Preferences snapshot from an upstream collection to the stored migration-config int
 * and emits it downstream, one value per snapshot.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MigrationStatusCollector<T>(
    private val downstream: FlowCollector<Int>,
    private val forcedValue: Int?,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // If the entry is absent, the lookup returns null, so a store without the key emits
        // defaultValue.
        downstream.emit(value[intPreferencesKey(SupplyExperimentManager.KEY_PROTO_DATA_STORE_MIGRATION_CONFIG)] ?: defaultValue)
    }
}
