/*
 * Writes the theme string into the caller's mutable preferences as given, replacing any previously
 * stored theme.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal suspend fun saveTheme(preferences: MutablePreferences, value: String) {
    preferences[stringPreferencesKey(OneAppStorageManager.KEY_THEME)] = value
}
