/*
 * Returns a copy of this OneApp with gpsTime set; all other fields carry over unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withGpsTime(gpsTime: String): OneApp {
    return this.toBuilder().setGpsTime(StringValue.of(gpsTime)).build()
}
