/*
 * Holds a "ring" action that passes TYPE to BDAction; its Data, like the other actions here, pairs
 * a required token with an optional amplitude event.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDRingAction(
    @Json(name = "data") val data: Data
) : BDAction(type = TYPE) {

    companion object {
        const val TYPE = "ring"
    }

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "token") val token: String,
        @Json(name = "amplitude_event") val amplitudeEvent: BDAmplitudeEvent? = null
    )
}
