/*
 * Start-task reply with the task info and the battery detection retry limit and interval, where
 * each property is null when its key is missing.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartTaskResponse(

    @Json(name = "task_info")
    val task: TaskInfoResponse? = null,

    @Json(name = "detect_battery_max_retries")
    val retryNumber: Int? = null,

    @Json(name = "detect_battery_interval")
    val detectInterval: Int? = null,

)
