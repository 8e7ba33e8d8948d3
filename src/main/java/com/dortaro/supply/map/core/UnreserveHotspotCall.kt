/*
 * Releases a hotspot reservation by sending the model's taskId, not a token, to the network
 * service and drops any result.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.map.core.ui.UnreserveModel

internal class UnreserveHotspotCall(
    private val interactor: MapCoreInteractor,
    private val unreserveModel: UnreserveModel
) {
    suspend operator fun invoke() {
        interactor.networkManager.service.unreserveHotspot(unreserveModel.taskId)
    }
}
