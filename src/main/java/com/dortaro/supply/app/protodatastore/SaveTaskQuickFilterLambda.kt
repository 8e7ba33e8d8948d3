/*
 * Turns a OneApp into a copy recording whether the task quick filter is selected.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.BoolValue
import com.dortaro.supply.proto.model.OneApp

internal class SaveTaskQuickFilterLambda(val isTaskQuickFilterSelected: Boolean) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // The BoolValue wrapper marks the field as present, so false stays distinguishable from
        // unset.
        builder.setTaskQuickFilter(BoolValue.of(isTaskQuickFilterSelected))
        val build = builder.build()
        return build
    }
}
