/*
 * Stores the task quick filter flag as a boolean preference, overwriting whatever value that key
 * held before.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal suspend fun saveTaskQuickFilter(preferences: MutablePreferences, value: Boolean) {
    preferences[booleanPreferencesKey(OneAppStorageManager.KEY_TASK_QUICK_FILTER)] = value
}
