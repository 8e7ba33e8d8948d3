/*
 * Views a OneApp flow as defaultNavigationMap strings: each collect call collects upstream through
 * a new DefaultNavigationMapMapCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class DefaultNavigationMapMappedFlow(
    private val upstream: Flow<OneApp>,
    private val defaultValue: String?
) : Flow<String> {
    /**
     * Casting to a String? collector lets null through when defaultNavigationMap is unset and
     * defaultValue is null.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(
            DefaultNavigationMapMapCollector<OneApp>(
                collector as FlowCollector<String?>,
                defaultValue
            )
        )

}
