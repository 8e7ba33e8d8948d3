/*
 * Turns a Preferences flow into a Boolean flow by wrapping each downstream collector in a
 * LimeNetworkingSwitchCollector that does the key lookup.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import androidx.datastore.preferences.core.Preferences

/**
 * Flow wrapper that emits [SupplyExperimentManager.getLimeNetworkingSwitch].
 */
class LimeNetworkingSwitchFlow(
    private val thisUnsafeTransform: Flow<androidx.datastore.preferences.core.Preferences>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    
    /**
     * Every call starts its own upstream collection, suspending the caller until
     * thisUnsafeTransform completes or the coroutine is cancelled.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        thisUnsafeTransform.collect(LimeNetworkingSwitchCollector<Preferences>(collector, forcedValue, defaultValue))
    }
}
