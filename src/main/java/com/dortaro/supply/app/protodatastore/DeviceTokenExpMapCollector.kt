/*
 * Maps each incoming OneApp snapshot to its deviceTokenExp number and forwards it downstream,
 * using defaultValue whenever the wrapped field is absent.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp

import kotlinx.coroutines.flow.FlowCollector

class DeviceTokenExpMapCollector(
    private val downstream: FlowCollector<Long>,
    private val defaultValue: Long
) : FlowCollector<OneApp> {
    override suspend fun emit(value: OneApp) {
        downstream.emit(value.let { settings -> if (settings.hasDeviceTokenExp()) settings.deviceTokenExp.value else defaultValue })
    }
}
