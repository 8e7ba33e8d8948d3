/*
 * Writes the Double given at construction under a double preference key named from
 * SupplyExperimentManager.KEY_DENSITY_PIN_LEVEL, as a transform a DataStore edit can run.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey

internal class SaveDensityPinLevelAction(private val value: Double) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = doublePreferencesKey("${SupplyExperimentManager.KEY_DENSITY_PIN_LEVEL}")
    preferences[key] = value
  }
}
