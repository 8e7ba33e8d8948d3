/*
 * Maps each OneApp to its user id, emitting exactly one String downstream per upstream value and
 * falling back to defaultValue when unset.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class UserIdCollector(
    private val downstream: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // An id explicitly set to an empty string is forwarded as is; only an absent field yields
        // defaultValue.
        val t = if (value.hasUserId()) value.userId.value else defaultValue
        downstream.emit(t)
    }
}
