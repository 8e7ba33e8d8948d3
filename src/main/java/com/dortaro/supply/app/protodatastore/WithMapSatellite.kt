/*
 * Returns a copy with mapSatellite set from mapTypeSelected; false is stored explicitly rather
 * than cleared.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withMapSatellite(mapTypeSelected: Boolean): OneApp {
    return toBuilder().setMapSatellite(BoolValue.of(mapTypeSelected)).build()
}
