/*
 * Reads the stored migration config integer from the preferences DataStore.
 */
package com.dortaro.supply.app.protodatastore

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import com.dortaro.supply.foundation.datastore.getDataStore
import kotlinx.coroutines.flow.firstOrNull

suspend fun migrationStatus(context: Context): Int {
    val preferences = context.getDataStore().data.firstOrNull()
    // A null snapshot or an absent key both fall back to 0.
    val status = preferences?.get(
        key = intPreferencesKey("proto_data_store_migration_config")
    ) ?: 0

    return status
}
