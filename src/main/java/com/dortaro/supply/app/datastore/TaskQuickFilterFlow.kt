/*
 * Exposes the stored task quick-filter flag as a Boolean Flow. Each collect subscribes to the
 * preferences flow and routes every snapshot through TaskQuickFilterFlowCollector, which emits the
 * flag or the default.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class TaskQuickFilterFlow(
    private val sourceFlow: Flow<Preferences>,
    private val defaultValue: Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(
            collector = TaskQuickFilterFlowCollector(
                collector = collector,
                defaultValue = defaultValue
            )
        )
    }

}
