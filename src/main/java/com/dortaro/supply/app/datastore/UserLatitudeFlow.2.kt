package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doubleKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Emits defaultValue until a latitude is stored, and again on every later preferences emission.
 */
public fun Flow<Preferences>.getUserLatitude(
    defaultValue: Double
): Flow<Double> = map { it[doubleKey(OneAppStorageManager.KEY_LATITUDE)] ?: defaultValue }
