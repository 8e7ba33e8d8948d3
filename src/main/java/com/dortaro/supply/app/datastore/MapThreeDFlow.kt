/*
 * Exposes a preferences flow as a Boolean flow; each collect subscribes upstream with a fresh
 * MapThreeDCollector, so subscribers share no state.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapThreeDFlow(private val flow: Flow<Preferences>, private val defaultValue: Boolean) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MapThreeDCollector(collector, defaultValue))
    }
}
