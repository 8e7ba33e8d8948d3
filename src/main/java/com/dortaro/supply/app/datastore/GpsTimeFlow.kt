/*
 * Exposes a preferences flow as a String flow; each collect subscribes upstream anew through its
 * own GpsTimeCollector, sharing no state between collectors.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GpsTimeFlow(private val flow: Flow<Preferences>, private val defaultValue: String) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(GpsTimeCollector(collector, defaultValue))
    }
}
