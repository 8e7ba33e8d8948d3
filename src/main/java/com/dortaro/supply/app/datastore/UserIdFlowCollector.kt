/*
 * Forwards the user id from each Preferences snapshot, or defaultValue when the key is unset.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class UserIdFlowCollector<T>(
    private val collector: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast makes any emitted value that is not Preferences throw
        // ClassCastException.
        collector.emit(
            value = (value as Preferences)[stringPreferencesKey(OneAppStorageManager.KEY_USER_ID)] ?: defaultValue
        )
    }

}
