/*
 * Writes its Boolean into MutablePreferences under the key built from
 * SupplyExperimentManager.KEY_QR_CODE_SCREENSHOT, overwriting any earlier value, when a DataStore
 * edit runs it.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class SaveQrCodeScreenshotAction(private val value: Boolean) :
  suspend (MutablePreferences) -> Unit {
  override suspend fun invoke(preferences: MutablePreferences) {
    val key = booleanPreferencesKey("${SupplyExperimentManager.KEY_QR_CODE_SCREENSHOT}")
    preferences[key] = value
  }
}
