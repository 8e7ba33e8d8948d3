/*
 * Holds an optional issue and an optional description string, read from JSON keys of the same
 * names.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsPenalty(
    @Json(name = "issue")
    val issue: String? = null,
    @Json(name = "description")
    val description: String? = null
)
