/*
 * Passes the battery ids to the service's pickupBatteries call and returns the raw Retrofit
 * response, leaving status checks to the caller.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.BatteryResponse

import kotlinx.coroutines.ExperimentalCoroutinesApi

import retrofit2.Response

@ExperimentalCoroutinesApi
internal suspend fun CoreFlowInteractor.pickupBatteryResponse(batteryIds: List<String>): Response<BatteryResponse> {
    return networkManager.service.pickupBatteries(batteryIds)
}
