/*
 * Wraps the list of EarningsDriver entries that the JSON carries under the required "data" key.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DriversResponse(
    @Json(name = "data")
    val drivers: List<EarningsDriver>
)
