/*
 * Describes one payout record read from JSON, with the wire names mapped onto Kotlin properties
 * that sometimes differ, such as task_count to completedTaskCount and payout_status to status.
 * Every field is nullable and defaults to null, so any key may be absent.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property startTimeLocal start time in local time
 * @property endTimeLocal end time in local time
 * @property date payout date
 */
@JsonClass(generateAdapter = true)
data class TransferRecordSummary(
  @Json(name = "total_earnings") val totalEarnings: String? = null,
  @Json(name = "bonus") val bonus: String? = null,
  @Json(name = "task_earnings") val taskEarnings: String? = null,
  @Json(name = "task_count") val completedTaskCount: Int? = null,
  @Json(name = "vat") val vat: String? = null,
  @Json(name = "tax") val tax: EarningsSummary.Tax? = null,
  @Json(name = "start_time_local") val startTimeLocal: String? = null,
  @Json(name = "end_time_local") val endTimeLocal: String? = null,
  @Json(name = "payout_status") val status: String? = null,
  @Json(name = "payout_schedule_date") val date: String? = null,
  @Json(name = "penalty") val penalty: Penalty? = null
) {
  /**
   * This is the nested penalty object, and it carries only the number of penalized tasks.
   */
  @JsonClass(generateAdapter = true)
  data class Penalty(
    @Json(name = "penalized_task_count") val count: Int? = null
  )
}
