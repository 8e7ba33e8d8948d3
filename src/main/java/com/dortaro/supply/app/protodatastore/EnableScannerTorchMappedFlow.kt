/*
 * Exposes a Flow<OneApp> as a Flow<Boolean> of enableScannerTorch flags through
 * EnableScannerTorchMapCollector.
 */
package com.dortaro.supply.app.protodatastore

import com.dortaro.supply.proto.model.OneApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnableScannerTorchMappedFlow(
    internal val `$receiver`: Flow<OneApp>,
    internal val defaultValue: Boolean
) : Flow<Boolean> {
    /**
     * Each collect runs the source again, so nothing is shared.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        `$receiver`.collect(
            (EnableScannerTorchMapCollector(collector, defaultValue)))
    }
}
