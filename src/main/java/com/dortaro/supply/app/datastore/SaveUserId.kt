/*
 * Writes the user id into the caller's mutable preferences as a string, overwriting any earlier
 * id.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal suspend fun saveUserId(preferences: MutablePreferences, value: String) {
    preferences[stringPreferencesKey(OneAppStorageManager.KEY_USER_ID)] = value
}
