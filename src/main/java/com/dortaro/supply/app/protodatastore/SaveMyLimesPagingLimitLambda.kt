/*
 * Turns a OneApp into a copy whose paging limit holds the given count.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.Int64Value
import com.dortaro.supply.proto.model.OneApp

internal class SaveMyLimesPagingLimitLambda(val limit: Int) : suspend (OneApp) -> OneApp {
    override suspend fun invoke(oneApp: OneApp): OneApp {
        val builder = oneApp.toBuilder()
        // An Int widens to Long without loss, so any Int limit, negative ones included, is stored
        // as given.
        builder.setMyLimePagingLimit(Int64Value.of(limit.toLong()))
        val build = builder.build()
        return build
    }
}
