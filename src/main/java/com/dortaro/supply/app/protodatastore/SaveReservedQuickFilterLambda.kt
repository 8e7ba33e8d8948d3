/*
 * Turns a OneApp into a copy recording whether the reserved quick filter is selected.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveReservedQuickFilterLambda(val isReservedFilterSelected: Boolean) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // Wrapping in BoolValue stores false as a set value rather than leaving the field absent.
        builder.setReservedQuickFilter(BoolValue.of(isReservedFilterSelected))
        val build = builder.build()
        return build
    }
}
