/*
 * Saves the device token expiry as a long under its own key, replacing any earlier stored value.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal inline fun MutablePreferences.setDeviceTokenExp(value: Long) {
    this[longPreferencesKey(OneAppStorageManager.KEY_DEVICE_TOKEN_EXP)] = value
}
