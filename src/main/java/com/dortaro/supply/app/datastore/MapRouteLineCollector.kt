/*
 * Converts each received preferences snapshot into one Boolean read from the KEY_MAP_ROUTE_LINE
 * entry and forwards it downstream.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MapRouteLineCollector(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean,
) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent entry emits defaultValue; equal values are not filtered, so every snapshot
        // emits.
        collector.emit(value[booleanPreferencesKey(OneAppStorageManager.KEY_MAP_ROUTE_LINE)] ?: defaultValue)
    }
}
