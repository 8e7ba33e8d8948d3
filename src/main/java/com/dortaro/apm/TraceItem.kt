/*
 * Serializable snapshot of a stopped trace, with JSON keys fixed by the Json annotations.
 */
package com.dortaro.apm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraceItem(
    @Json(name = "name") val name: String,
    @Json(name = "duration") val duration: Long,
    @Json(name = "end_timestamp") val endTime: Long,
    @Json(name = "metadata") val metadata: Map<String, Any>,
)
