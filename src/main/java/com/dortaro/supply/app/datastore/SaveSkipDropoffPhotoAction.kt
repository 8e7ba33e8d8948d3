/*
 * Sets the boolean preference named from SupplyExperimentManager.KEY_SKIP_DROPOFF_PHOTO to the
 * value given at construction, as a transform for a DataStore edit.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SaveSkipDropoffPhotoAction(private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = booleanPreferencesKey("${SupplyExperimentManager.KEY_SKIP_DROPOFF_PHOTO}")
    preferences[key] = value
  }
}
