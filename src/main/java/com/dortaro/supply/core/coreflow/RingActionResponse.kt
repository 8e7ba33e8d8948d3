/*
 * Calls the service's ringBike endpoint with the Ring action's token and returns the raw Retrofit
 * response for the caller to check.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.suppply.ui.components.listbottomsheet.TaskActions

import kotlinx.coroutines.ExperimentalCoroutinesApi

import retrofit2.Response

@ExperimentalCoroutinesApi
internal suspend fun CoreFlowInteractor.ringActionResponse(action: TaskActions.Ring): Response<EmptyResponse> {
    return networkManager.service.ringBike(action.token.orEmpty())
}
