/*
 * Holds one task record parsed by TaskInTransferRecordJsonAdapter. The JSON key end_time maps to
 * completeTime, and every field is nullable with a null default, so any key may be absent.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskInTransferRecord(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "plate_number")
    val plateNumber: String? = null,
    @Json(name = "end_time")
    val completeTime: String? = null,
    @Json(name = "task_type")
    val taskType: String? = null,
    @Json(name = "vehicle_type")
    val vehicleType: String? = null,
    @Json(name = "earnings")
    val earnings: String? = null,
    @Json(name = "penalty")
    val penalty: EarningsPenalty? = null,
    @Json(name = "penalized")
    val penalized: Boolean? = null
)
