/*
 * Error fallback for a OneApp flow: it ignores the throwable and emits one default OneApp carrying
 * only authToken.
 */
package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class AuthTokenDefaultCatch(private val defaultValue: String?)
    {
     suspend operator fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
       val builder = OneApp.getDefaultInstance().toBuilder()
       // A null defaultValue leaves authToken unset, so hasAuthToken() reports false on the
       // result.
       if (defaultValue != null) builder.setAuthToken(StringValue.of(defaultValue))
       val result = builder.build()
      collector.emit(result)
        }

    }
