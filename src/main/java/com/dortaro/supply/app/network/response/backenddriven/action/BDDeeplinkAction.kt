/*
 * Deeplink action whose payload holds a required url and an optional BDAmplitudeEvent. The event
 * defaults to null when "amplitude_event" is absent. TYPE supplies the label shared with ADAPTER.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDDeeplinkAction(
    @Json(name = "data")
    val data: Data
) : BDAction(TYPE) {
    companion object {
        const val TYPE = "deeplink"
    }

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "url")
        val url: String,
        @Json(name = "amplitude_event")
        val amplitudeEvent: BDAmplitudeEvent? = null
    )
}
