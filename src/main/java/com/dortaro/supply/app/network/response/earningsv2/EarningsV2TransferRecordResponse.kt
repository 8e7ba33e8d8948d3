/*
 * Models the transfer record payload. It carries the same hide_price, summary, driver and
 * task_type keys as the summary response, plus a paginated "tasklist", and all of its properties
 * are nullable with a default of null.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsV2TransferRecordResponse(
    @Json(name = "hide_price") val hidePrice: Boolean? = null,
    @Json(name = "summary") val summary: TransferRecordSummary? = null,
    @Json(name = "driver") val drivers: PaginatedItem<EarningsDriver>? = null,
    @Json(name = "task_type") val taskTypes: List<EarningsTaskType>? = null,
    @Json(name = "tasklist") val taskList: PaginatedItem<TaskInTransferRecord>? = null
)
