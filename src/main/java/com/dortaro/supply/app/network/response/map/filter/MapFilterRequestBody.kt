/*
 * Request payload that sends the chosen map filters as a JSON filters array.
 */
package com.dortaro.supply.app.network.response.map.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapFilterRequestBody(
    @Json(name = "filters") val filters: List<MapFilter>,
)
