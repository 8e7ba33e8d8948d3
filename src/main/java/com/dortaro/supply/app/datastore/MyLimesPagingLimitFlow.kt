/*
 * Adapts a Preferences flow into an Int flow of the paging limit. Each collection wraps the
 * downstream collector in a MyLimesPagingLimitCollector.
 */
package com.dortaro.supply.app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MyLimesPagingLimitFlow(
    private val upstream: Flow<Preferences>,
    private val defaultValue: Int,
) : Flow<Int> {
    /**
     * Each downstream collector gets its own wrapper, so concurrent collections do not interfere.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MyLimesPagingLimitCollector(collector, defaultValue))
    }
}
