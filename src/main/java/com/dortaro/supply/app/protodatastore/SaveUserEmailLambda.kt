/*
 * Turns a OneApp into a copy whose user email holds the given string.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveUserEmailLambda(val email: String) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // The string is stored as given, with no format check on the address.
        builder.setUserEmail(StringValue.of(email))
        val build = builder.build()
        return build
    }
}
