/*
 * Sends a scan request for a QR code and plate, passing the interactor's map mode, destination id
 * and destination type only when non-empty and null otherwise; the raw Retrofit response is
 * returned.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.ScanResponse

import kotlinx.coroutines.ExperimentalCoroutinesApi

import retrofit2.Response

@ExperimentalCoroutinesApi
internal suspend fun CoreFlowInteractor.scanOrInputResponse(
    qrCode: String,
    plate: String,
): Response<ScanResponse> {
    return networkManager.service.scan(
        qrCodeToken = qrCode,
        plateNumber = plate,
        mapMode = mapMode.takeIf { it.isNotEmpty() },
        destinationId = destinationId.takeIf { it.isNotEmpty() },
        destinationType = destinationType.takeIf { it.isNotEmpty() }
    )
}
