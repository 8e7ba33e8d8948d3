/*
 * Models a pickup-info payload with optional task info and battery data, the latter holding an
 * optional battery token; every field is null when its key is absent.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PickupInfoResponse(
    @Json(name = "task_info") val taskInfo: TaskInfoResponse? = null,
    @Json(name = "battery_data") val batteryResponse: FetchTaskBatteryResponse? = null
) {
    @JsonClass(generateAdapter = true)
    data class FetchTaskBatteryResponse(
        @Json(name = "battery_token") val batteryToken: String? = null,
    )
}
