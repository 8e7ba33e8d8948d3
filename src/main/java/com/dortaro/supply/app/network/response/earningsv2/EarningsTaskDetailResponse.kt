package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Task details for a single earnings row. Every field is nullable.
 */
@JsonClass(generateAdapter = true)
data class EarningsTaskDetailResponse(
    @Json(name = "payout_status") val payoutStatus: String?,
    @Json(name = "payout_schedule_date") val payoutScheduleDate: String?,
    @Json(name = "task_id") val taskId: String?,
    @Json(name = "plate_number") val plateNumber: String?,
    @Json(name = "task_type") val taskType: String?,
    @Json(name = "vehicle_type") val vehicleType: String?,
    @Json(name = "end_time") val endTime: String?,
    @Json(name = "effective_earnings") val effectiveEarnings: String?,
    @Json(name = "potential_earnings") val potentialEarnings: String?,
    @Json(name = "adjustments") val adjustments: Adjustments?
)
