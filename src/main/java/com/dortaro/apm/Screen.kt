/*
 * Record of a screen event: name, timestamp and an optional free-form metadata map.
 */
package com.dortaro.apm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Screen(
    @Json(name = "name") val name: String,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "metadata") val metadata: Map<String, Any>?
)
