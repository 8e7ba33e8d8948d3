/*
 * Exposes the stored theme string as a Flow. Each collect subscribes to the preferences flow and
 * passes every snapshot through ThemeFlowCollector, which emits the theme or the default.
 */
package com.dortaro.supply.app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ThemeFlow(
    private val sourceFlow: Flow<Preferences>,
    private val defaultValue: String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect(
            collector = ThemeFlowCollector(
                collector = collector,
                defaultValue = defaultValue
            )
        )
    }

}
