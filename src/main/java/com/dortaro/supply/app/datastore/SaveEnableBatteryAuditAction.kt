/*
 * Stores the Boolean passed in under a boolean preference key named from
 * SupplyExperimentManager.KEY_BATTERY_AUDIT when a DataStore edit invokes this transform.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SaveEnableBatteryAuditAction(private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = booleanPreferencesKey("${SupplyExperimentManager.KEY_BATTERY_AUDIT}")
    preferences[key] = value
  }
}
