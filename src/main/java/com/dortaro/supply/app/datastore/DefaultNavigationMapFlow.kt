/*
 * Exposes the default navigation map string as a flow derived from preferences, with a fallback
 * value when unset.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultNavigationMapFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: String
) : Flow<String> {
    /**
     * Collection runs only while a caller collects; each call attaches a fresh mapping collector
     * to upstream.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DefaultNavigationMapFlowCollector(collector, defaultValue))
    }
}
