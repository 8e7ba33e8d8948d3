/*
 * Exposes the stored latitude as a Double Flow in two ways. UserLatitudeFlow sends each
 * preferences snapshot through UserLatitudeFlowCollector, and getUserLatitude maps the same flow
 * directly.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.flow.map

class UserLatitudeFlow(
    private val sourceFlow: Flow<Preferences>,
    private val defaultValue: Double
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        sourceFlow.collect(
            collector = UserLatitudeFlowCollector(
                collector = collector,
                defaultValue = defaultValue
            )
        )
    }

}

/**
 * Reads the same key with the same default as UserLatitudeFlowCollector, so both paths emit equal
 * values for each snapshot, but this one uses the library map operator.
 */
public fun Flow<Preferences>.getUserLatitude(
    defaultValue: Double
): Flow<Double> = map { it[doublePreferencesKey(OneAppStorageManager.KEY_LATITUDE)] ?: defaultValue }
