/*
 * Exposes the agent type string as a flow derived from a preferences flow, using a default value
 * when none is stored.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AgentTypeFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: String
) : Flow<String> {
    /**
     * Each collect call subscribes to upstream anew, so emissions, completion and cancellation
     * follow the upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AgentTypeFlowCollector(collector, defaultValue))
    }
}
