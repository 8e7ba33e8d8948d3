/*
 * Declares a BDAction tagged "scene" whose data holds a type, a scene name and an optional event;
 * value is a body property, so it is not a constructor parameter and has to be set after
 * construction.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDSceneAction(
    @Json(name = "data") val data: Data
) : BDAction(TYPE) {
    companion object {
        const val TYPE = "scene"
    }

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "type") val type: String,
        @Json(name = "scene_name") val sceneName: String,
        @Json(name = "amplitude_event") val amplitudeEvent: BDAmplitudeEvent? = null
    ) {
        var value: String? = null
    }
}
