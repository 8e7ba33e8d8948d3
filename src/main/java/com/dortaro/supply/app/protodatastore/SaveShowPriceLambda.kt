/*
 * Turns a OneApp into a copy recording whether prices are shown.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveShowPriceLambda(val showPrice: Boolean) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        builder.setShowPrice(BoolValue.of(showPrice))
        // build yields a new immutable message, so the caller must use the returned value.
        val build = builder.build()
        return build
    }
}
