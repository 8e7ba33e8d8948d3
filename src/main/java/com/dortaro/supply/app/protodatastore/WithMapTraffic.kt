/*
 * Returns a copy with mapTraffic set from isShowTraffic; the receiver message stays as it was.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withMapTraffic(isShowTraffic: Boolean): OneApp {
    return toBuilder().setMapTraffic(BoolValue.of(isShowTraffic)).build()
}
