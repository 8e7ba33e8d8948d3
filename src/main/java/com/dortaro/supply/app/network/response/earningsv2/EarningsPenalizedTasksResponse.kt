/*
 * Holds an optional subtitle and an optional TaskInTransferRecord list, which Moshi maps from the
 * JSON keys subtitle and data.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsPenalizedTasksResponse(
    @Json(name = "subtitle")
    val subtitle: String? = null,
    @Json(name = "data")
    val list: List<TaskInTransferRecord>? = null
)
