/*
 * Holds a last-photo reply: url, timestamp, coordinates, photo source and last-activity text. Each
 * field is nullable and defaults to null when its key is missing.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastPhotoResponse(
    @Json(name = "url") val url: String? = null,
    @Json(name = "timestamp") val timestamp: String? = null,
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "photo_source") val photoSource: String? = null,
    @Json(name = "last_activity_at") val lastActivityAat: String? = null
)
