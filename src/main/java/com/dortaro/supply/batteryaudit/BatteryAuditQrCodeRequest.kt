/*
 * Sends the scanned QR code and plate number to the audit endpoint and returns the raw Retrofit
 * response, leaving status and body checks to the caller.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse

import retrofit2.Response

internal class BatteryAuditQrCodeRequest(
    private val interactor: BatteryAuditInteractor,
    private val qrCode: String,
    private val plateNumber: String
) {
    suspend operator fun invoke(): Response<BatteryAuditResponse> {
        // The plate number is sent as the serialNumber argument.
        return interactor.networkManager.service.batteryAudit(
            qrCodeToken = qrCode,
            serialNumber = plateNumber
        )
    }
}
