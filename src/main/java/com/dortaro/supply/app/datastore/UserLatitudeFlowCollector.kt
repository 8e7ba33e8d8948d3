/*
 * Forwards the latitude Double from each Preferences snapshot, or defaultValue when the key is
 * unset.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

class UserLatitudeFlowCollector<T>(
    private val collector: FlowCollector<Double>,
    private val defaultValue: Double
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast makes any emitted value that is not Preferences throw
        // ClassCastException.
        collector.emit(
            value = (value as Preferences)[doublePreferencesKey(OneAppStorageManager.KEY_LATITUDE)] ?: defaultValue
        )
    }

}
