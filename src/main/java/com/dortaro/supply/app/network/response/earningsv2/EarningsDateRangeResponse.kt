/*
 * Models a JSON object whose "week" key holds start, end and amount as strings; Moshi leaves any
 * absent key null.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsDateRangeResponse(
    @Json(name = "week")
    val week: Info? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Info(
        @Json(name = "start")
        val start: String? = null,
        @Json(name = "end")
        val end: String? = null,
        @Json(name = "amount")
        val amount: String? = null,
    )
}
