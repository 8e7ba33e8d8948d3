package com.dortaro.supply.home

import com.dortaro.supply.app.network.response.blocker.BlockerResponse
import retrofit2.Response

/**
 * Requests the current blocker state from the server.
 * */
internal suspend fun HomeInteractor.blockerResponse(): Response<BlockerResponse> = networkManager.service.blocker()
