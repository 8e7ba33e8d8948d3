/*
 * Moshi-parsed batch of EarningsDriver entries, carrying the batch offset, the next batch offset
 * and the total record count, all null when absent.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsDriverListResponse(
    @Json(name = "batch_offset") val offset: Int? = null,
    @Json(name = "next_batch_offset") val next: Int? = null,
    @Json(name = "total_record") val total: Int? = null,
    @Json(name = "drivers") val driverList: List<EarningsDriver>? = null
)
