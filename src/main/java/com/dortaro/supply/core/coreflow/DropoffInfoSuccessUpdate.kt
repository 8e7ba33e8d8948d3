/*
 * Records a successful drop-off info response in the state (request id, capacity flag, scanned
 * vehicle count and hotspot capacity), stops loading and emits a one-shot navigation event.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.suppply.ui.SingleEvent

data class DropoffInfoSuccessUpdate(
    private val requestId: String,
    private val reachedDeployCapacity: Boolean,
    private val scannedDropoffVehicleCount: Int,
    private val hotspotCapacity: Int,
) : (CoreFlowState) -> CoreFlowState {

    override fun invoke(state: CoreFlowState) =
        state.copy(
            isLoading = false,
            requestId = requestId,
            reachedDeployCapacity = reachedDeployCapacity,
            scannedDropoffVehicleCount = scannedDropoffVehicleCount,
            hotspotCapacity = hotspotCapacity,
            navigateEvent = SingleEvent(Unit)
        )
}
