/*
 * Reads the paging limit integer from each Preferences snapshot and emits it downstream. It
 * substitutes the default when no value is stored.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

internal class MyLimesPagingLimitCollector(
    private val collector: FlowCollector<Int>,
    private val defaultValue: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The lookup yields null when the key is absent, which the next line replaces.
        val value =
            value[intPreferencesKey(OneAppStorageManager.KEY_KEY_MY_LIMES_PAGING_LIMIT)]
        // Emits on every snapshot, so repeated values are not filtered.
        collector.emit(value ?: defaultValue)
    }
}
