/*
 * Holds one optional flag read from upload_qr_code_screenshot, and it is null when that key is
 * absent.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SideJobs(
    @Json(name = "upload_qr_code_screenshot")
    val uploadQrCodeScreenshot: Boolean? = null
)
