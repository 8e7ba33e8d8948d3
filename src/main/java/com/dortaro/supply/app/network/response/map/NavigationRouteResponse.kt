/*
 * Describes a route as distance, duration and overview polyline strings, each defaulting to null
 * when absent.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavigationRouteResponse(
    @Json(name = "distance") val distance: String? = null,
    @Json(name = "duration") val duration: String? = null,
    @Json(name = "overview_polyline") val polyline: String? = null
)
