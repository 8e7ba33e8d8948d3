package com.dortaro.supply.app.protodatastore

import com.google.protobuf.StringValue
import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

// Error fallback: emits a OneApp that only carries the default user e-mail.
internal class UserEmailDefaultEmitter(val defaultValue: String) {
    suspend fun invoke(collector: FlowCollector<OneApp>, e: Throwable) {
        // Built from the default instance, so every field but userEmail stays unset and reports
        // has*() false.
        val lite = OneApp.getDefaultInstance()
            .toBuilder()
            .setUserEmail(StringValue.of(defaultValue))
            .build()
        collector.emit(lite)
    }
}
