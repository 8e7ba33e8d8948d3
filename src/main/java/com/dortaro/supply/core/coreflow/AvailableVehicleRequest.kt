/*
 * Calls the service's available endpoint with a QR code and PIN and returns the raw Retrofit
 * response, so the caller must check its status.
 */
package com.dortaro.supply.core.coreflow

import retrofit2.Response
import com.dortaro.supply.app.network.response.task.PickupInfoResponse

internal class AvailableVehicleRequest(
    private val interactor: CoreFlowInteractor,
    private val qrCode: String,
    private val pinCode: String,
) {
    suspend operator fun invoke(): Response<PickupInfoResponse> {
        return interactor.networkManager
            .service
            .available(qrCode,
                pinCode,
                interactor.mapMode.ifEmpty { null }
            )
    }
}
