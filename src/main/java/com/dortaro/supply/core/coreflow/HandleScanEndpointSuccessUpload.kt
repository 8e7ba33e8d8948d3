/*
 * Uploads the stored QR-code screenshot after a scan succeeds, but only when the response sets its
 * upload flag and the screenshot belongs to the scanned code. Vehicle token and first task id come
 * from the response; location is the first value of each stored coordinate flow.
 */
package com.dortaro.supply.core.coreflow

import com.dortaro.supply.app.network.response.task.ScanResponse

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first

@ExperimentalCoroutinesApi
internal suspend fun CoreFlowInteractor.handleScanEndpointSuccessUpload(
    scanResponse: ScanResponse?,
    qrCode: String?
) {
    scanResponse ?: return
    scanResponse.sideJobs?.uploadQrCodeScreenshot?.takeIf { it }?.let {
        qrCode ?: return@handleScanEndpointSuccessUpload

        // Ensure Screenshot is targeted for this Scan.
        val currentScreenshot = currentQrCodeScreenshot ?: return
        // The pair holds the code the screenshot was taken for, then the file.
        if (currentScreenshot.first != qrCode) {
            return
        }

        val screenshotFile = currentScreenshot.second
        val vehicleToken = scanResponse.vehicle?.metadata?.token.orEmpty()
        val taskId =  scanResponse.vehicle?.tasks?.firstOrNull()?.taskId.orEmpty()
        val latitude = storageManager.getUserLatitude().first()
        val longitude = storageManager.getUserLongitude().first()

        uploadQrCodeScreenShot(screenshotFile, vehicleToken, taskId, latitude, longitude)
    }
}
