/*
 * Turns a Preferences flow into a String flow of map types. It collects the upstream through a
 * fresh MapTypeCollector for each downstream collector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapTypeFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: String,
) : Flow<String> {
    /**
     * Each call wraps only this collector, so collectors share no state.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(MapTypeCollector(collector, defaultValue))
    }
}
