/*
 * Maps each OneApp from the upstream to its user e-mail string and forwards it, so downstream sees
 * exactly one emission per upstream value.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class UserEmailCollector(
    private val downstream: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // The presence check tells an unset field from one set to an empty string, so only an
        // absent e-mail falls back to defaultValue.
        val t = if (value.hasUserEmail()) value.userEmail.value else defaultValue
        downstream.emit(t)
    }
}
