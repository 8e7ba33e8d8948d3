/*
 * Builds a new OneApp with mapRouteLine wrapped in a BoolValue; the receiver is not modified.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withMapRouteLine(showMapRouteLine: Boolean): OneApp {
    return toBuilder().setMapRouteLine(BoolValue.of(showMapRouteLine)).build()
}
