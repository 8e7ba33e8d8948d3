/*
 * Adapts a Flow<OneApp> into a Flow<String>: each collect call collects the upstream again,
 * through a ThemeCollector that wraps the caller's collector and defaultValue.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThemeMappedFlow(private val flow: Flow<OneApp>, private val defaultValue: String) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ThemeCollector(collector, defaultValue))
    }
}
