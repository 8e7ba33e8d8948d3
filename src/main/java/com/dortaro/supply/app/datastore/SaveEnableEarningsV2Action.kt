/*
 * Acts as a DataStore edit transform that writes its Boolean under the key named from
 * SupplyExperimentManager.KEY_EARNINGS_V2, replacing any value already there.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SaveEnableEarningsV2Action(private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = booleanPreferencesKey("${SupplyExperimentManager.KEY_EARNINGS_V2}")
    preferences[key] = value
  }
}
