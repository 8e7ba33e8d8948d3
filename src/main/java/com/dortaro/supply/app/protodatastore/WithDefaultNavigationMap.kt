/*
 * Returns a copy of the OneApp with defaultNavigationMap wrapped as StringValue, leaving the
 * passed message itself unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal suspend fun withDefaultNavigationMap(oneApp: OneApp, defaultNavigationMap: String): OneApp {
    return oneApp
        .toBuilder()
        .setDefaultNavigationMap(StringValue.of(defaultNavigationMap))
        .build()
}
