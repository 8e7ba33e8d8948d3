/*
 * Emits one fallback OneApp into a OneApp collector, with its experiment fields set explicitly to
 * the ExperimentFields default instance.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.base.proto.model.ExperimentFields
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

// Emits a default OneApp carrying default experiment fields.
internal suspend fun FlowCollector<OneApp>.emitExperimentFieldsDefault() {
    emit(
        OneApp.getDefaultInstance().toBuilder()
            .setExperimentFields(ExperimentFields.getDefaultInstance())
            .build()
    )
}
