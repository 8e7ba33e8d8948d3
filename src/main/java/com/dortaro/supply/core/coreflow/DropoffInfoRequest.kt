package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.DropoffInfoResponse
import retrofit2.Response

// Try to obtain dropoff info using provided qrCode and pinCode.
internal suspend fun CoreFlowInteractor.requestDropoffInfo(qrCode: String, pinCode: String): Response<DropoffInfoResponse> =
    networkManager.service.dropoffInfo(qrCode, pinCode, destinationId, destinationType)
