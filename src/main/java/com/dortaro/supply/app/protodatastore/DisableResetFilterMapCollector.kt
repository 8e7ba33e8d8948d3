/*
 * Maps each OneApp snapshot to its disableFilterReset flag and forwards it downstream; when that
 * wrapper is unset, the limit parameter is emitted in its place.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

class DisableResetFilterMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val limit: Boolean
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        downstream.emit(value.let { settings -> if (settings.hasDisableFilterReset()) settings.disableFilterReset.value else limit })
    }
}
