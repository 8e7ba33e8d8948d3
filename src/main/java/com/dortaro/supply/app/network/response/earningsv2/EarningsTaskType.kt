package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Earnings and task count for one task type. All fields are nullable and default to null.
 */
@JsonClass(generateAdapter = true)
data class EarningsTaskType(
    @Json(name = "task_type") val taskType: String? = null,
    @Json(name = "earnings") val earnings: String? = null,
    @Json(name = "task_count") val taskCount: Int? = null
)
