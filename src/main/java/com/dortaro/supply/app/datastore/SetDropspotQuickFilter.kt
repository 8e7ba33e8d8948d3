/*
 * Sets the dropspot quick filter boolean in mutable preferences, replacing whatever flag that key
 * held before.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal inline fun MutablePreferences.setDropspotQuickFilter(value: Boolean) {
    this[booleanPreferencesKey(OneAppStorageManager.KEY_DROPSPOT_QUICK_FILTER)] = value
}
