/*
 * Exposes the disable filter reset flag as a Boolean flow derived from preferences, falling back
 * to a default when unset.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisableFilterResetFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    /**
     * Each collect call attaches a new mapping collector to upstream, so separate collectors do
     * not share any state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DisableFilterResetFlowCollector(collector, defaultValue))
    }
}
