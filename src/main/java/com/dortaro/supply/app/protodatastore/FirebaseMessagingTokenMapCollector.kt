/*
 * Turns each upstream OneApp into its Firebase messaging token, forwarding defaultValue when the
 * token wrapper is absent.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class FirebaseMessagingTokenMapCollector<T>(
    internal val `$downstream`: FlowCollector<String>,
    internal val defaultValue: String
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        val oneApp: OneApp = it as OneApp
        // When the downstream emit suspends, this emit suspends too.
        `$downstream`.emit(if (oneApp.hasFirebaseMessagingToken()) oneApp.firebaseMessagingToken.value else defaultValue)
    }
}
