/*
 * Models a backend-driven action whose type is "navigate" and whose payload holds a latitude, a
 * longitude and an optional BDAmplitudeEvent, each read from the JSON key in its @Json annotation.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDNavigateAction(
    @Json(name = "data") val data: Data
) : BDAction(type = TYPE) {

    companion object {
        const val TYPE = "navigate"
    }

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "latitude") val latitude: Double,
        @Json(name = "longitude") val longitude: Double,
        @Json(name = "amplitude_event") val amplitudeEvent: BDAmplitudeEvent? = null
    )
}
