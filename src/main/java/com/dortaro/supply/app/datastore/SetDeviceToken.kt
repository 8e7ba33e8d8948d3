package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

/**
 * Replaces the device token only; its expiry lives under its own key via setDeviceTokenExp.
 */
internal inline fun MutablePreferences.setDeviceToken(value: String) {
    this[stringKey(OneAppStorageManager.KEY_DEVICE_TOKEN)] = value
}
