/*
 * Returns a copy of the OneApp with deviceTokenExp wrapped as Int64Value, leaving the input
 * message unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.Int64Value
import com.dortaro.supply.proto.model.OneApp

internal suspend fun withDeviceTokenExp(oneApp: OneApp, deviceTokenExp: Long): OneApp {
    return oneApp
        .toBuilder()
        .setDeviceTokenExp(Int64Value.of(deviceTokenExp))
        .build()
}
