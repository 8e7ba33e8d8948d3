/*
 * Returns a copy of this OneApp with the endpoint replaced, leaving the original message
 * unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal fun OneApp.withEndpoint(endpoint: String): OneApp {
    return this.toBuilder().setEndpoint(StringValue.of(endpoint)).build()
}
