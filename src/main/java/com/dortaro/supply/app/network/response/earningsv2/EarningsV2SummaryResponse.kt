/*
 * Models the earnings summary payload. Every property is nullable and defaults to null, so any key
 * may be missing, and the keys "driver" and "task_type" map to the property names drivers and
 * taskTypes.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsV2SummaryResponse(
    @Json(name = "summary") val summary: EarningsSummary? = null,
    @Json(name = "driver") val drivers: PaginatedItem<EarningsDriver>? = null,
    @Json(name = "task_type") val taskTypes: List<EarningsTaskType>? = null,
    @Json(name = "hide_price") val hidePrice: Boolean? = null,
    @Json(name = "current_date_range") val currentDateRange: EarningsDateRangeResponse? = null
)
