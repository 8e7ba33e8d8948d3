package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey

/**
 * Overwrites the quick filter flag; the key is absent until first set.
 */
internal inline fun MutablePreferences.setDropspotQuickFilter(value: Boolean) {
    this[booleanKey(OneAppStorageManager.KEY_DROPSPOT_QUICK_FILTER)] = value
}
