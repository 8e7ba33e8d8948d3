/*
 * Returns a copy of the OneApp with agentType wrapped as StringValue; the input message stays
 * unchanged.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp

internal suspend fun withAgentType(oneApp: OneApp, agentType: String): OneApp {
    return oneApp
        .toBuilder()
        .setAgentType(StringValue.of(agentType))
        .build()
}
