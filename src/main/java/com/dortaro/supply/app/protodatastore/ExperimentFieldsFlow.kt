/*
 * Turns a OneApp flow into a flow of its experiment fields: each collect call collects the source
 * anew through ExperimentFieldsCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.base.proto.model.ExperimentFields
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ExperimentFieldsFlow(private val source: Flow<OneApp>) : Flow<ExperimentFields> {
    override suspend fun collect(collector: FlowCollector<ExperimentFields>) {
        source.collect(ExperimentFieldsCollector(collector))
    }
}
