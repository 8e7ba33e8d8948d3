/*
 * Puts the device token string into mutable preferences, overwriting the previous value held for
 * its key.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal inline fun MutablePreferences.setDeviceToken(value: String) {
    this[stringPreferencesKey(OneAppStorageManager.KEY_DEVICE_TOKEN)] = value
}
