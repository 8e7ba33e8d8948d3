/*
 * Converts each Preferences snapshot into the Boolean stored under the lime-networking killswitch
 * key and passes it to the downstream collector.
 */
package com.dortaro.supply.app.datastore

class LimeNetworkingSwitchCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : kotlinx.coroutines.flow.FlowCollector<T> {
    /**
     * Emits once per incoming snapshot, so repeated equal values are forwarded again rather than
     * filtered out. A value that is not Preferences makes the cast throw ClassCastException.
     */
    override suspend fun emit(value: T) {
        // Read the stored value, falling back to the default when unset
        val preferences = value as androidx.datastore.preferences.core.Preferences
        val limeNetworkingSwitchValue =
        (preferences[androidx.datastore.preferences.core.booleanPreferencesKey(SupplyExperimentManager.KEY_LIME_NETWORKING_KILLSWITCH)])
            ?: defaultValue
        collector.emit(limeNetworkingSwitchValue)
    }
}
