/*
 * Turns a stream of Preferences into a stream of messaging token Strings.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirebaseMessagingTokenFlow(private val upstream: Flow<Preferences>, private val defaultValue: String) : Flow<String> {
    /**
     * Each collection wraps only its own collector, so nothing is read until something collects.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FirebaseMessagingTokenCollector(collector, defaultValue))
    }
}
