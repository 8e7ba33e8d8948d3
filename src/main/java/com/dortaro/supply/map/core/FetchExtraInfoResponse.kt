/*
 * Suspending call that fetches extra map information from the interactor's network service, taking
 * no arguments.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.app.network.response.map.MapExtraInfoResponse

internal class FetchExtraInfoResponse(
    private val interactor: MapCoreInteractor,
) {

    suspend operator fun invoke(): MapExtraInfoResponse = with(interactor) {
        networkManager.service.mapExtraInfo()
    }
}
