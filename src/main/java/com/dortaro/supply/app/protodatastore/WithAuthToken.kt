/*
 * Returns a copy of the OneApp with authToken wrapped as StringValue; the input message stays
 * unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal suspend fun withAuthToken(oneApp: OneApp, authToken: String): OneApp {
    return oneApp
        .toBuilder()
        .setAuthToken(StringValue.of(authToken))
        .build()
}
