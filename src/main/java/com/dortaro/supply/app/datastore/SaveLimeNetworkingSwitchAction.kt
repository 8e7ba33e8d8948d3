/*
 * Writes the Boolean given at construction under the boolean key named from
 * SupplyExperimentManager.KEY_LIME_NETWORKING_KILLSWITCH, as a suspend transform for a DataStore
 * edit.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SaveLimeNetworkingSwitchAction(private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = booleanPreferencesKey("${SupplyExperimentManager.KEY_LIME_NETWORKING_KILLSWITCH}")
    preferences[key] = value
  }
}
