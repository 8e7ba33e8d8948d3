/*
 * Wraps a preferences flow so collectors receive the kill-switch Boolean, passing each snapshot
 * through a new NetworkTestingDebugToolSwitchCollector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkTestingDebugToolSwitchFlow(
    private val upstream: Flow<Preferences>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until the upstream preferences flow completes or the calling coroutine is
        // cancelled.
        upstream.collect(NetworkTestingDebugToolSwitchCollector<Boolean>(collector, forcedValue, defaultValue))
    }
}
