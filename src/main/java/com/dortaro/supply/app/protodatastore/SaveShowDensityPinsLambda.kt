/*
 * Turns a OneApp into a copy recording whether density pins are shown.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveShowDensityPinsLambda(val showDensityPins: Boolean) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // toBuilder carries every other field over unchanged from the incoming message.
        builder.setShowDensityPins(BoolValue.of(showDensityPins))
        val build = builder.build()
        return build
    }
}
