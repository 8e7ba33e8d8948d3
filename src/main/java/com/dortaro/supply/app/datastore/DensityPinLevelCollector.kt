/*
 * Maps every Preferences snapshot to a Double stored under the density-pin-level key and forwards
 * it downstream, one emit per snapshot.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.doublePreferencesKey

class DensityPinLevelCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Double>,
    private val forcedValue: Double?,
    private val defaultValue: Double
) : kotlinx.coroutines.flow.FlowCollector<T> {
    /**
     * The lookup uses doublePreferencesKey. With defaultValue 0.5 and no entry, 0.5 is emitted; a
     * stored 2.0 is emitted as 2.0 whatever the default. A non-Preferences value makes the cast
     * throw.
     */
    override suspend fun emit(value: T) {
        // Read the stored value, falling back to the default when unset
        val preferences = value as androidx.datastore.preferences.core.Preferences
        val densityPinLevelValue =
        (preferences[doublePreferencesKey(SupplyExperimentManager.KEY_DENSITY_PIN_LEVEL)])
            ?: defaultValue
        collector.emit(densityPinLevelValue)
    }
}
