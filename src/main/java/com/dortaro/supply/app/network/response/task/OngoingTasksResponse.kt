/*
 * Describes the ongoing-tasks payload. Its data key holds a list of ObjectData.Data entries
 * wrapping TaskResponse. Every property is nullable with a null default, so a missing key yields
 * null.
 */
package com.dortaro.supply.app.network.response.task

import com.dortaro.supply.foundation.network.responses.ObjectData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OngoingTasksResponse(
    /**
     * The list of ongoing tasks.
     */
    @Json(name = "data")
    val tasks: List<ObjectData.Data<TaskResponse>>? = null
) {
    /**
     * Several properties are renamed from their JSON keys: error, numRetry and numInterval come
     * from the collected_user and detect_battery keys.
     */
    @JsonClass(generateAdapter = true)
    data class TaskResponse(
        @Json(name = "task_info")
        val task: TaskInfoResponse? = null,
        @Json(name = "status")
        val status: String? = null,
        @Json(name = "collected_user_most_recent_error")
        val error: String? = null,
        @Json(name = "detect_battery_max_retries")
        val numRetry: Int? = null,
        @Json(name = "detect_battery_interval")
        val numInterval: Int?= null
    )
}
