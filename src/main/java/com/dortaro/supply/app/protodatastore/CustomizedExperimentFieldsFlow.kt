/*
 * Emits the raw, unparsed customized-experiment JSON string from each upstream OneApp, the same
 * field the add and delete transforms rewrite.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomizedExperimentFieldsFlow(private val upstream: Flow<OneApp>): Flow<String> {

        override suspend fun collect(collector: FlowCollector<String>) =
            upstream.collect {
                collector.emit(it.customizedExperimentFields.value)
            }
}
