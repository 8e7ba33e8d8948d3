/*
 * Converts a Preferences flow into a Boolean flow for the reserved quick filter. It collects the
 * upstream through a ReservedQuickFilterCollector for each collector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReservedQuickFilterFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Boolean,
) : Flow<Boolean> {
    /**
     * Collection is cold, so the upstream starts only when this is called.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReservedQuickFilterCollector(collector, defaultValue))
    }
}
