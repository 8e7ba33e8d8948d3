package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.backenddriven.BDListPage
import retrofit2.Response

// Try to obtain BDListPage by token.
internal suspend fun CoreFlowInteractor.requestFetchInfo(vehicleToken: String): Response<BDListPage> =
    networkManager.service.fetchInfo(vehicleToken)
