/*
 * Forwards the task quick-filter Boolean from each Preferences snapshot, or defaultValue when the
 * key is unset.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class TaskQuickFilterFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val defaultValue: Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The unchecked cast makes any emitted value that is not Preferences throw
        // ClassCastException.
        collector.emit(
            value = (value as Preferences)[booleanPreferencesKey(OneAppStorageManager.KEY_TASK_QUICK_FILTER)] ?: defaultValue
        )
    }

}
