/*
 * Writes the boolean enable flag under its preference key, overwriting any value previously stored
 * there by an earlier edit.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal inline fun MutablePreferences.setEnableInstabug(value: Boolean) {
    this[booleanPreferencesKey(OneAppStorageManager.KEY_KEY_ENABLE_INSTABUG)] = value
}
