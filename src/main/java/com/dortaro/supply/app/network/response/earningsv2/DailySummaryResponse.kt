/*
 * Holds one day's earnings summary decoded by Moshi from snake_case JSON keys. Every property is
 * nullable with a null default, and only dayInWeekString is mutable and has no @Json name, so its
 * JSON key is its property name.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailySummaryResponse(
    @Json(name = "transfer_record_id")
    val transferRecordId: String? = null,
    @Json(name = "start_time")
    val startTime: String? = null,
    @Json(name = "earnings_dollars")
    val earningsDollars: Double? = null,
    @Json(name = "display_string")
    val displayString: String? = null,
    @Json(name = "task_count")
    val taskCount: Int? = null,
    @Json(name = "index")
    val index: Int? = null,
    var dayInWeekString: String? = null
)
