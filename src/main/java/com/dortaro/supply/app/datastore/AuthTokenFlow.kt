/*
 * Exposes the stored auth token as a string flow derived from a preferences flow, with a fallback
 * default.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthTokenFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: String
) : Flow<String> {
    /**
     * Wraps the downstream collector per call, so every collector of this flow runs its own
     * upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AuthTokenFlowCollector(collector, defaultValue))
    }
}
