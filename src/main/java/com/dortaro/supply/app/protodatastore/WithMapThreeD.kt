/*
 * Returns a copy of this OneApp with mapThreeD set to enable through a BoolValue wrapper.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withMapThreeD(enable: Boolean): OneApp {
    return toBuilder().setMapThreeD(BoolValue.of(enable)).build()
}
