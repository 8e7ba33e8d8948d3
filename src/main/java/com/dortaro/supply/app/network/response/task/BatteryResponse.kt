/*
 * Wraps a batch result as two optional lists of battery ids, one for successes and one for errors.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatteryResponse(
    @Json(name = "success")
    val success: List<Battery>? = null,
    @Json(name = "errors")
    val errors: List<Battery>? = null
) {
    /**
     * This nested Battery holds only an id and is a separate type from the package-level Battery.
     */
    @JsonClass(generateAdapter = true)
    data class Battery(
        @Json(name = "battery_id")
        val id: String? = null
    )
}
