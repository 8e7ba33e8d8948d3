/*
 * Stores the auth token string in mutable preferences, overwriting whatever value that key held
 * before.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal inline fun MutablePreferences.setAuthToken(value: String) {
    this[stringPreferencesKey(OneAppStorageManager.KEY_AUTH_TOKEN)] = value
}
