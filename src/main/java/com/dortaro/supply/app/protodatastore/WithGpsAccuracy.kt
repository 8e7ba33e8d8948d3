/*
 * Returns a copy with gpsAccuracy wrapped in a FloatValue, so a value of zero is still stored as
 * present.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.FloatValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withGpsAccuracy(gpsAccuracy: Float): OneApp {
    return this.toBuilder().setGpsAccuracy(FloatValue.of(gpsAccuracy)).build()
}
