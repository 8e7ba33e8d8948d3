/*
 * Exposes a Preferences flow as a flow of migration result strings.
 */
package com.dortaro.supply.home

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MigrationResultFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collection wraps the caller's collector in a new MigrationResultCollector.
        flow.collect(MigrationResultCollector<String>(collector))
    }
}
