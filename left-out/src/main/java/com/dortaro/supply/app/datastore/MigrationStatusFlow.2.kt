/*
 * Exposes the migration-config setting as a Flow<Int> by wrapping a preferences flow; nothing is
 * read until collect is called.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MigrationStatusFlow(
    private val upstream: Flow<Preferences>,
    private val forcedValue: Int?,
    private val defaultValue: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts a new upstream collection with its own collector, so separate
        // collectors are served independently.
        upstream.collect(MigrationStatusCollector<Int>(collector, forcedValue, defaultValue))
    }
}
