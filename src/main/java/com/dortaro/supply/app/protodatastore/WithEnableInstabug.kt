/*
 * Returns a copy of this OneApp with enableInstabug set to limit, leaving the receiver unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withEnableInstabug(limit: Boolean): OneApp {
    return toBuilder().setEnableInstabug(BoolValue.of(limit)).build()
}
