/*
 * Turns a OneApp into a copy whose map type holds the given string.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveMapTypeLambda(val mapType: String) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        builder.setMapType(StringValue.of(mapType))
        // The input message is left unchanged, and only the built copy carries the new value.
        val build = builder.build()
        return build
    }
}
