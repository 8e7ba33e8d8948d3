/*
 * Stores the user longitude as a double preference, written as given and replacing any previous
 * longitude.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.doublePreferencesKey

internal suspend fun saveUserLongitude(preferences: MutablePreferences, value: Double) {
    preferences[doublePreferencesKey(OneAppStorageManager.KEY_LONGITUDE)] = value
}
