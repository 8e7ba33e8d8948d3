/*
 * Casts each upstream value to OneApp and passes the original boolean of its limeNetworkingSwitch
 * field to the downstream collector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

internal class LimeNetworkingSwitchCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(
        (value as OneApp).experimentFields.limeNetworkingSwitch.originalValue.value
    )
}
