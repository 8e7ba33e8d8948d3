/*
 * Acts as a DataStore edit transform that sets the boolean key named from
 * SupplyExperimentManager.KEY_NETWORK_TESTING_DEBUG_TOOL_KILLSWITCH to the Boolean it was built
 * with.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SaveNetworkTestingDebugToolSwitchAction(private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = booleanPreferencesKey("${SupplyExperimentManager.KEY_NETWORK_TESTING_DEBUG_TOOL_KILLSWITCH}")
    preferences[key] = value
  }
}
