package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringKey

/**
 * Any string is stored unchanged, with no check against known theme names.
 */
internal suspend fun saveTheme(preferences: MutablePreferences, value: String) {
    preferences[stringKey(OneAppStorageManager.KEY_THEME)] = value
}
