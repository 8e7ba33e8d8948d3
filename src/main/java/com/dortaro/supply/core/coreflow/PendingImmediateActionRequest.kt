package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.OngoingTasksResponse
import retrofit2.Response

// Try to obtain pending immediate action.
internal suspend fun CoreFlowInteractor.requestPendingImmediateAction(): Response<OngoingTasksResponse> =
    networkManager.service.pendingImmediateAction()
