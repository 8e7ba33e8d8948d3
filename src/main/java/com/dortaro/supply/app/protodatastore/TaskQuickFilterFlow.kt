/*
 * A cold Boolean view of upstream: each collect collects upstream again and routes every OneApp
 * through TaskQuickFilterCollector with the same defaultValue.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TaskQuickFilterFlow(
    private val upstream: Flow<OneApp>,
    private val defaultValue: Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(TaskQuickFilterCollector(collector, defaultValue))
    }
}
