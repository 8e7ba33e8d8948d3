/*
 * Event with a required name and string-to-string params; params defaults to an empty map when
 * omitted.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDAmplitudeEvent(
    @Json(name = "name")
    val name: String,
    @Json(name = "params")
    val params: Map<String, String> = mapOf()
)
