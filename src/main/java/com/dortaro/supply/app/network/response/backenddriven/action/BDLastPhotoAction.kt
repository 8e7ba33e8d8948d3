/*
 * Models a last_photo action whose data holds a required token string and an optional amplitude
 * event that defaults to null when the JSON omits it.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDLastPhotoAction(
    @Json(name = "data")
    val data: Data
) : BDAction(TYPE) {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "token")
        val token: String,
        @Json(name = "amplitude_event")
        val amplitudeEvent: BDAmplitudeEvent? = null,
    )

    companion object {
        const val TYPE = "last_photo"
    }
}
