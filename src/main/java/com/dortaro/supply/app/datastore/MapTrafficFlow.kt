/*
 * Converts a flow of Preferences into a Boolean flow. Each collection collects the upstream
 * through a new MapTrafficCollector built from the downstream collector and default value.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapTrafficFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Boolean,
) : Flow<Boolean> {
    /**
     * Nothing is read until a caller collects; every collection starts its own upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MapTrafficCollector(collector, defaultValue))
    }
}
