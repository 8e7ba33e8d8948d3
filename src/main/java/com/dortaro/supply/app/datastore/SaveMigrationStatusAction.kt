/*
 * Stores the held Int under an int preference key named from
 * SupplyExperimentManager.KEY_PROTO_DATA_STORE_MIGRATION_CONFIG whenever a DataStore edit invokes
 * this transform.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class SaveMigrationStatusAction(private val value: Int) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = intPreferencesKey("${SupplyExperimentManager.KEY_PROTO_DATA_STORE_MIGRATION_CONFIG}")
    preferences[key] = value
  }
}
