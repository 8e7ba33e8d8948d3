/*
 * Sends a hotspot reservation for the given token through the interactor's network service and
 * drops any result.
 */
package com.dortaro.supply.map.core

internal class ReserveHotspotCall(
    private val interactor: MapCoreInteractor,
    private val token: String
) {
    suspend operator fun invoke() {
        interactor.networkManager.service.reserveHotspot(token)
    }
}
