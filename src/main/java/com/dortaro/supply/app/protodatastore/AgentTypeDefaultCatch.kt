/*
 * Fallback handler for a failed OneApp flow: it ignores the error and emits one default OneApp
 * carrying only agentType.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class AgentTypeDefaultCatch(private val defaultValue: String?)
    {
     suspend operator fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
       // A null defaultValue leaves agentType unset, so hasAgentType() reports false on the
       // result.
       val result =  OneApp.getDefaultInstance().toBuilder().apply { if (defaultValue != null) setAgentType(StringValue.of(defaultValue)) }.build()
      collector.emit(result)
        }

    }
