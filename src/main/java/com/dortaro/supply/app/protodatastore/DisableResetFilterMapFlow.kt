/*
 * Wraps an upstream OneApp flow as a Boolean flow: each collect builds a new
 * DisableResetFilterMapCollector, so every upstream snapshot yields exactly one flag.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisableResetFilterMapFlow(
    private val upstream: Flow<OneApp>,
    private val limit: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DisableResetFilterMapCollector(collector, limit))
    }
}
