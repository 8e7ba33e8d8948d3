/*
 * Groups the optional vehicle, battery, destination and side_jobs objects of a JSON response, each
 * null when its key is missing.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanResponse (
    @Json(name = "vehicle") val vehicle: Vehicle? = null,
    @Json(name = "battery") val battery: Battery? = null,
    @Json(name = "destination") val destination: Destination? = null,
    @Json(name = "side_jobs") val sideJobs: SideJobs? = null
)
