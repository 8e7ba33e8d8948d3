/*
 * Turns each OneApp into its authToken string, or into defaultValue when the field is unset, and
 * forwards it to the wrapped collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class AuthTokenMapCollector<T>(
    private val collector: FlowCollector<String?>,
    private val defaultValue: String?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = (value as OneApp).let {
            // Presence decides, not content: a set authToken is passed through as stored.
            if (it.hasAuthToken()) {
                it.authToken.value
            } else {
                defaultValue
            }
        }
        collector.emit(result)
    }
}
