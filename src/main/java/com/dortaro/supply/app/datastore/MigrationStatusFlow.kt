/*
 * Exposes a Preferences flow as an Int flow of migration status. Collection delegates to the
 * upstream through a new MigrationStatusCollector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MigrationStatusFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Int,
) : Flow<Int> {
    /**
     * Suspends until the upstream completes or the collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MigrationStatusCollector(collector, defaultValue))
    }
}
