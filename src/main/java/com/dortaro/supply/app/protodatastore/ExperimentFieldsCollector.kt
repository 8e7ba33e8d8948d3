/*
 * Casts each upstream value to OneApp and passes its whole experimentFields message downstream; a
 * non-OneApp value throws ClassCastException.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.base.proto.model.ExperimentFields
import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

internal class ExperimentFieldsCollector<T>(private val downstream: FlowCollector<ExperimentFields>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit((value as OneApp).experimentFields)
}
