/*
 * Exposes the stored show-price flag as a Boolean Flow. Each collect subscribes to the preferences
 * flow and passes every snapshot through ShowPriceFlowCollector, which emits the flag or the
 * default.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ShowPriceFlow(
    private val sourceFlow: Flow<Preferences>,
    private val defaultValue: Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(
            collector = ShowPriceFlowCollector(
                collector = collector,
                defaultValue = defaultValue
            )
        )
    }

}
