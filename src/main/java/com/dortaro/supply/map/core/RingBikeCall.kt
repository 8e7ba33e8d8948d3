/*
 * Asks the interactor's network service to ring a bike, using the token carried in the action's
 * data.
 */
package com.dortaro.supply.map.core

import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.app.network.response.backenddriven.action.BDRingAction

import retrofit2.Response

internal class RingBikeCall(
    private val interactor: MapCoreInteractor,
    private val action: BDRingAction
) {
    /**
     * Returns the raw Retrofit Response, so the caller must check the HTTP status itself.
     */
    suspend operator fun invoke(): Response<EmptyResponse> =
        interactor.networkManager.service.ringBike(action.data.token)
}
