/*
 * Puts the held Boolean into MutablePreferences under a boolean key built from
 * SupplyExperimentManager.KEY_ENABLE_ONE_SCANNER, so it can be passed to a DataStore edit.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SaveEnableOneScannerAction(private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = booleanPreferencesKey("${SupplyExperimentManager.KEY_ENABLE_ONE_SCANNER}")
    preferences[key] = value
  }
}
