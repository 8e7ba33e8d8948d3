/*
 * Passes the task id to the service's startTask call and returns the raw Retrofit response.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.StartTaskResponse

import kotlinx.coroutines.ExperimentalCoroutinesApi

import retrofit2.Response

@ExperimentalCoroutinesApi
internal suspend fun CoreFlowInteractor.startTaskResponse(taskId: String): Response<StartTaskResponse> {
    return networkManager.service.startTask(taskId)
}
