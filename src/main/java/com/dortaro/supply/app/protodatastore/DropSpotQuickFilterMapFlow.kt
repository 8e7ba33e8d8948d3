/*
 * Boolean flow over upstream OneApp snapshots; each collect delegates to a fresh
 * DropSpotQuickFilterMapCollector, emitting one flag for every snapshot the upstream produces.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DropSpotQuickFilterMapFlow(
    private val upstream: Flow<OneApp>,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DropSpotQuickFilterMapCollector(collector, defaultValue))
    }
}
