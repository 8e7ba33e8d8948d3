/*
 * Returns a copy of the OneApp with deviceToken wrapped as StringValue, leaving the input message
 * unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal suspend fun withDeviceToken(oneApp: OneApp, deviceToken: String): OneApp {
    return oneApp
        .toBuilder()
        .setDeviceToken(StringValue.of(deviceToken))
        .build()
}
