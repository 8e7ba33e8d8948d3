/*
 * Moshi-generated adapter parses one driver's earnings entry; each field is nullable and defaults
 * to null when its JSON key is missing, with earnings kept as text.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsDriver(
    @Json(name = "id") val id: String? = null,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    @Json(name = "earnings") val earning: String? = null
)
