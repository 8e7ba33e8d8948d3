/*
 * Records the default navigation map string in mutable preferences, replacing any value already
 * stored under that key.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal inline fun MutablePreferences.setDefaultNavigationMap(value: String) {
    this[stringPreferencesKey(OneAppStorageManager.KEY_DEFAULT_NAVIGATION_MAP)] = value
}
