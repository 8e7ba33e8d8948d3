/*
 * Turns each upstream OneApp into its enableScannerTorch flag and forwards it downstream.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.FlowCollector

class EnableScannerTorchMapCollector<T>(
    internal val `$downstream`: FlowCollector<Boolean>,
    internal val defaultValue: Boolean
) : FlowCollector<T> {
    override suspend fun emit(it: T) {
        // The cast throws ClassCastException if an element is not a OneApp.
        val oneApp: OneApp = it as OneApp
        // An unset field gives defaultValue.
        `$downstream`.emit(if (oneApp.hasEnableScannerTorch()) oneApp.enableScannerTorch.value else defaultValue)
    }
}
