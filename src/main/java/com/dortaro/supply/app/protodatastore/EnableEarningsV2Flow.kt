/*
 * Turns a OneApp flow into a Boolean flow: each collect call collects the source anew through
 * EnableEarningsV2Collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EnableEarningsV2Flow(private val source: Flow<OneApp>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EnableEarningsV2Collector(collector))
    }
}
