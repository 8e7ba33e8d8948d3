/*
 * Returns a copy of the OneApp whose disableFilterReset holds the limit flag as BoolValue; the
 * input stays unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal suspend fun withDisableFilterReset(oneApp: OneApp, limit: Boolean): OneApp {
    return oneApp
        .toBuilder()
        .setDisableFilterReset(BoolValue.of(limit))
        .build()
}
