/*
 * Extracts the one-scanner Boolean from every Preferences snapshot and emits it downstream,
 * keeping the order of upstream emissions.
 */
package com.dortaro.supply.app.datastore

class OneScannerCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : kotlinx.coroutines.flow.FlowCollector<T> {
    /**
     * With defaultValue false and no entry, false is emitted; once true is written, the next
     * snapshot emits true. A value that is not Preferences makes the cast throw.
     */
    override suspend fun emit(value: T) {
        // Read the stored value, falling back to the default when unset
        val preferences = value as androidx.datastore.preferences.core.Preferences
        val oneScannerValue =
        (preferences[androidx.datastore.preferences.core.booleanPreferencesKey(SupplyExperimentManager.KEY_ENABLE_ONE_SCANNER)])
            ?: defaultValue
        collector.emit(oneScannerValue)
    }
}
