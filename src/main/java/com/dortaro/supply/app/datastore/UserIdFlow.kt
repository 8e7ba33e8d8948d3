/*
 * Exposes the stored user id as a String Flow. Each collect subscribes to the preferences flow and
 * passes every snapshot through UserIdFlowCollector, which emits the id or the default.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserIdFlow(
    private val sourceFlow: Flow<Preferences>,
    private val defaultValue: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(
            collector = UserIdFlowCollector(
                collector = collector,
                defaultValue = defaultValue
            )
        )
    }

}
