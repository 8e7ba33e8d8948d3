/*
 * Models a backend-driven action whose type is "report_damage" and whose payload holds a required
 * token string and an optional BDAmplitudeEvent, read from the JSON keys in the @Json annotations.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDReportBrokenAction(
    @Json(name = "data") val data: Data
) : BDAction(type = TYPE) {
    companion object {
        const val TYPE = "report_damage"
    }

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "token") val token: String,
        @Json(name = "amplitude_event") val amplitudeEvent: BDAmplitudeEvent? = null
    )
}
