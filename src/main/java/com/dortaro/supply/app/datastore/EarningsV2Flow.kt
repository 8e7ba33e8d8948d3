/*
 * Presents a Preferences flow as a Boolean flow of the earnings-v2 flag by routing every snapshot
 * through an EarningsV2Collector.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import androidx.datastore.preferences.core.Preferences

/**
 * Flow wrapper that emits [SupplyExperimentManager.getEnableEarningsV2].
 */
class EarningsV2Flow(
    private val thisUnsafeTransform: Flow<androidx.datastore.preferences.core.Preferences>,
    private val forcedValue: Boolean?,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    
    /**
     * Collection is cold and repeats per caller: each call subscribes upstream anew and returns
     * only when that upstream completes.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        thisUnsafeTransform.collect(EarningsV2Collector<Preferences>(collector, forcedValue, defaultValue))
    }
}
