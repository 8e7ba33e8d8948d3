/*
 * Holds an event's name, timestamp and metadata, all optional and serialized under keys of the
 * same names.
 */
package com.dortaro.apm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "timestamp")
    val timestamp: Long? = null,
    @Json(name = "metadata")
    val metadata: Map<String, Any?>? = null
)
