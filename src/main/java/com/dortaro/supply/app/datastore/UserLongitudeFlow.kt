/*
 * Maps each emitted preferences snapshot to the stored longitude double, or to the caller's
 * default whenever that key is absent.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public fun Flow<Preferences>.getUserLongitude(
    defaultValue: Double
): Flow<Double> = map { it[doublePreferencesKey(OneAppStorageManager.KEY_LONGITUDE)] ?: defaultValue }
