/*
 * Acts as an error fallback that emits a default OneApp whose experiment fields hold only an APM
 * config built from the constructor's default string.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

class ApmConfigFallback(private val defaultValue: String) :
    suspend (FlowCollector<OneApp>, Throwable) -> Unit {
    /**
     * The throwable is never read, so every kind of error yields this same message.
     */
    override suspend fun invoke(p1: FlowCollector<OneApp>, p2: Throwable) {
        return p1.emit(
            OneApp.getDefaultInstance().toBuilder().setExperimentFields(
                OneApp.getDefaultInstance().experimentFields.toBuilder()
                    .setApmConfig(
                        ProtoUtils.createDefaultStringField(
                            "lime_apm", defaultValue
                        )
                    ).build()
            )
                .build()
        )
    }
}
