/*
 * Turns a OneApp into a copy whose user id holds the given string.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveUserIdLambda(val userId: String) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // Calling invoke twice on the same input yields equal messages, since only the stored id
        // is applied.
        builder.setUserId(StringValue.of(userId))
        val build = builder.build()
        return build
    }
}
