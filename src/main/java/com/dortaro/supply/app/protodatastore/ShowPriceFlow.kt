/*
 * A cold Boolean view of upstream: each collect starts a new upstream collection and routes every
 * OneApp through ShowPriceCollector, which carries this defaultValue.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowPriceFlow(
    private val upstream: Flow<OneApp>,
    private val defaultValue: Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ShowPriceCollector(collector, defaultValue))
    }
}
