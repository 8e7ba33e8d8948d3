/*
 * Task destination model whose four fields all default to null, so any JSON key may be absent or
 * null.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Destination(
  @Json(name = "id") val id: String? = null,
  @Json(name = "type") val type: String? = null,
  @Json(name = "vehicle_type") val vehicleType: String? = null,
  @Json(name = "capacity") val capacity: Int? = null
)
