/*
 * Turns a OneApp into a copy whose user latitude holds the given number.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.DoubleValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveUserLatitudeLambda(val latitude: Double) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // The value is stored as given, and no range check limits it to valid latitudes.
        builder.setUserLatitude(DoubleValue.of(latitude))
        val build = builder.build()
        return build
    }
}
