package com.dortaro.supply.app.network.response.task

import com.dortaro.supply.app.network.response.task.ScanResponse

import kotlinx.coroutines.ExperimentalCoroutinesApi

import retrofit2.Response

@ExperimentalCoroutinesApi
internal suspend fun CoreFlowInteractor.scanOrInputResponse(
    qrCode: String,
    plate: String,
): Response<ScanResponse> {
    // Empty map mode, destination and target type are passed as null instead of empty strings.
    return networkManager.service.scan(
        qrCode = qrCode,
        plate = plate,
        mapMode = mapMode.takeIf { it.isNotEmpty() },
        destination = destinationId.takeIf { it.isNotEmpty() },
        targetType = destinationType.takeIf { it.isNotEmpty() }
    )
}
