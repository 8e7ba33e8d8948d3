/*
 * Models a JSON week_range object with a subtitle and a list of weeks, each carrying start, end
 * and amount as raw strings; every field defaults to null when absent.
 */
package com.dortaro.supply.app.network.response.earningsv2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayPeriodsResponse(
  @Json(name = "week_range") val weeks: Weeks? = null,
) {
  @JsonClass(generateAdapter = true)
  data class Weeks(
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "data") val data: List<WeekData>? = null
  ) {
    data class WeekData(
      @Json(name = "start") val start: String? = null,
      @Json(name = "end") val end: String? = null,
      @Json(name = "amount") val amount: String? = null
    )
  }
}
