package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longKey

/**
 * Stored as a Long under its own key; read it back with longKey.
 */
internal inline fun MutablePreferences.setDeviceTokenExp(value: Long) {
    this[longKey(OneAppStorageManager.KEY_DEVICE_TOKEN_EXP)] = value
}
