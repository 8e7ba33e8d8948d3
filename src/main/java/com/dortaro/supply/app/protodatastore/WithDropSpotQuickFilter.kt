/*
 * Returns a copy of the OneApp whose dropSpotQuickFilter holds isDropSpotFilterSelected as
 * BoolValue, leaving the input message unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal suspend fun withDropSpotQuickFilter(oneApp: OneApp, isDropSpotFilterSelected: Boolean): OneApp {
    return oneApp
        .toBuilder()
        .setDropSpotQuickFilter(BoolValue.of(isDropSpotFilterSelected))
        .build()
}
