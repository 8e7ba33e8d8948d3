/*
 * Turns a OneApp into a copy whose theme holds the given string.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveThemeLambda(val theme: String) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // An existing theme is overwritten, and every other field set before is kept.
        builder.setTheme(StringValue.of(theme))
        val build = builder.build()
        return build
    }
}
