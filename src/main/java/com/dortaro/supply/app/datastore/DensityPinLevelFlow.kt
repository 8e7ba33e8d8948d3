/*
 * Wraps a Preferences flow so that collectors receive Doubles, delegating the per-snapshot lookup
 * to DensityPinLevelCollector.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import androidx.datastore.preferences.core.Preferences

/**
 * Flow wrapper that emits [SupplyExperimentManager.getDensityPinLevel].
 */
class DensityPinLevelFlow(
    private val thisUnsafeTransform: Flow<androidx.datastore.preferences.core.Preferences>,
    private val forcedValue: Double?,
    private val defaultValue: Double
) : Flow<Double> {
    
    /**
     * Each collect builds a fresh DensityPinLevelCollector around the caller's collector and runs
     * upstream in the caller's coroutine, so nothing is shared between collections.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Double>) {
        thisUnsafeTransform.collect(DensityPinLevelCollector<Preferences>(collector, forcedValue, defaultValue))
    }
}
