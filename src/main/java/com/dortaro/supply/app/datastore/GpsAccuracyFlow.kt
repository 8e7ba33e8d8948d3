/*
 * Exposes a preferences flow as a Float flow: each collect call subscribes upstream with a fresh
 * GpsAccuracyCollector, so nothing is cached between collectors.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpsAccuracyFlow(private val flow: Flow<Preferences>, private val defaultValue: Float) :
    Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(GpsAccuracyCollector(collector, defaultValue))
    }
}
