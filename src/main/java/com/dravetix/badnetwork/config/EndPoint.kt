/*
 * Endpoint pattern read by Moshi: an HTTP method, plus a path whose {name} segments match any
 * value.
 */
package com.dravetix.badnetwork.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndPoint(
    @Json(name = "method") val method: String,
    @Json(name = "name") val name: String,
)
