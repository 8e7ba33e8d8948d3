/*
 * Immutable record of one network call: timestamp, URL, method, response code, request and
 * response sizes and duration, each bound to a fixed JSON key.
 */
package com.dortaro.apm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkRequest(
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "url") val url: String,
    @Json(name = "method") val method: String,
    @Json(name = "response_code") val responseCode: Int,
    @Json(name = "request_size") val requestSize: Long,
    @Json(name = "response_size") val responseSize: Long,
    @Json(name = "duration") val duration: Long
)
