/*
 * Sets the scanner torch enable flag as a boolean preference, replacing any value stored earlier
 * under that key.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal inline fun MutablePreferences.setEnableScannerTorch(value: Boolean) {
    this[booleanPreferencesKey(OneAppStorageManager.KEY_KEY_ENABLE_SCANNER_TORCH)] = value
}
