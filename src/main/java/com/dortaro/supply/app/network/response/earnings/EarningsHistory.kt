/*
 * Describes an earnings history reply: a title and a list of records, each with an optional UTC
 * start time, a date and extra info, and each property has a default when its key is absent.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarningsHistory(
    @Json(name = "title") val title: String = "",
    @Json(name = "records") val records: List<Record> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    data class Record(
        @Json(name = "start_time_utc") val startTime: String? = null,
        @Json(name = "date") val date: String = "",
        @Json(name = "extra_info") val extraInfo: String = ""
    )
}
