/*
 * Turns a stream of Preferences into a stream of Booleans for the scanner-torch setting.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableScannerTorchFlow(private val upstream: Flow<Preferences>, private val defaultValue: Boolean) : Flow<Boolean> {
    /**
     * Each collection wraps only its own collector, so nothing is read until something collects.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(EnableScannerTorchCollector(collector, defaultValue))
    }
}
