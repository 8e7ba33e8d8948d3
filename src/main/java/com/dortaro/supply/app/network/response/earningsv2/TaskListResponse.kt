/*
 * Holds one page of task summaries along with its batch offset, next offset and total count. Every
 * field is null when its key is absent.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskListResponse(
    @Json(name = "batch_offset")
    val offset: Int? = null,
    @Json(name = "next_batch_offset")
    val next: Int? = null,
    @Json(name = "total_record")
    val total: Int? = null,
    @Json(name = "tasks")
    val tasks: List<TransferRecordSummary>? = null
)
