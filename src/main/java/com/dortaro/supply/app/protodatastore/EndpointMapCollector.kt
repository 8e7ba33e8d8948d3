/*
 * Turns each upstream OneApp into its endpoint string, using defaultValue when the wrapper field
 * is unset.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class EndpointMapCollector<T>(
    internal val `$downstream`: FlowCollector<String>,
    internal val defaultValue: String
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // The cast fails for any element that is not a OneApp.
        val oneApp: OneApp = it as OneApp
        `$downstream`.emit(if (oneApp.hasEndpoint()) oneApp.endpoint.value else defaultValue)
    }
}
