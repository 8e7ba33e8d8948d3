/*
 * Views a OneApp flow as authToken strings by collecting upstream through an
 * AuthTokenMapCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AuthTokenMappedFlow(
    private val upstream: Flow<OneApp>,
    private val defaultValue: String?
) : Flow<String> {
    /**
     * The cast lets null through when authToken is unset and defaultValue is null.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(AuthTokenMapCollector<OneApp>(collector as FlowCollector<String?>, defaultValue))
}
