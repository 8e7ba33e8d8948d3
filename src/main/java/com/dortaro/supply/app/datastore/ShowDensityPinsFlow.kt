/*
 * Exposes a Preferences flow as a Boolean flow for showing density pins. It delegates each
 * collection to the upstream via ShowDensityPinsCollector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShowDensityPinsFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Boolean,
) : Flow<Boolean> {
    /**
     * Every call builds a new wrapper around the given collector and default value.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ShowDensityPinsCollector(collector, defaultValue))
    }
}
