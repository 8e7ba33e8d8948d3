/*
 * Forwards each OneApp snapshot's dropSpotQuickFilter flag downstream, substituting defaultValue
 * when the wrapper is unset rather than reading the wrapper's own false.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

class DropSpotQuickFilterMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val defaultValue: Boolean
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        downstream.emit(value.let { settings -> if (settings.hasDropSpotQuickFilter()) settings.dropSpotQuickFilter.value else defaultValue })
    }
}
