/*
 * Uploads the captured photo bytes using the token from an earlier audit response; a null token
 * throws NullPointerException before any upload.
 */
package com.dortaro.supply.batteryaudit

import com.dortaro.supply.app.network.response.batteryaudit.BatteryAuditResponse

internal class BatteryAuditPhotoUpload(
    private val interactor: BatteryAuditInteractor,
    private val byteArray: ByteArray,
    private val response: BatteryAuditResponse
) {
    suspend operator fun invoke() {
        response.token!!.also { token ->
            interactor.uploadPhoto(token, byteArray)
        }
    }
}
