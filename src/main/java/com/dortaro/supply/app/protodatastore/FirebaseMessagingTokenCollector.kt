/*
 * Maps each OneApp that the upstream flow emits to its Firebase messaging token string and passes
 * it to the wrapped collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class FirebaseMessagingTokenCollector(
    private val collector: FlowCollector<String>,
    private val defaultValue: String
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        // Only an unset token wrapper falls back to defaultValue; a set wrapper passes its value
        // through unchanged.
        collector.emit(
            if (value.hasFirebaseMessagingToken()) value.firebaseMessagingToken.value else defaultValue
        )
    }
}
