/*
 * Maps each OneApp to its agentType string and forwards the result to the wrapped collector, using
 * defaultValue when the field is unset.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class AgentTypeMapCollector<T>(
    private val collector: FlowCollector<String?>,
    private val defaultValue: String?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = (value as OneApp).let {
            // Only an unset agentType falls back; a set one is passed through as stored.
            if (it.hasAgentType()) {
                it.agentType.value
            } else {
                defaultValue
            }
        }
        collector.emit(result)
    }
}
