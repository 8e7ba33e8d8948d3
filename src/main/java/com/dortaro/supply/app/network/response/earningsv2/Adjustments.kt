/*
 * Holds an adjustment amount and its list of reasons as read from JSON; either may be null.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Adjustments (
    @Json(name = "amount")
    val amount: String?,
    @Json(name = "reasons")
    val reasons: List<String>?
)
