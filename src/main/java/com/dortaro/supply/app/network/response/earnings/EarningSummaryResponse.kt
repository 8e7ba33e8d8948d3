/*
 * Holds an earnings summary response as Moshi reads it, with a header of title, time range and
 * zone, lists of summary and detail rows, and a dashboard link. When a key is absent, the
 * top-level strings default to an empty string and the lists to empty lists.
 */
package com.dortaro.supply.app.network.response.earnings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EarningSummaryResponse(
    @Json(name = "title") val title: String? = "",
    @Json(name = "subtitle") val subtitle: String? = "",
    @Json(name = "end_time_utc") val endTimeUtc: String? = "",
    @Json(name = "start_time_utc") val startTimeUtc: String? = "",
    @Json(name = "time_zone") val timeZone: String? = "",
    @Json(name = "summary") val summaries: List<Summary> = emptyList(),
    @Json(name = "detail") val details: List<Detail> = emptyList(),
    @Json(name = "lp_dashboard_earnings_link") val lpDashboardLink: String? = ""
) {
    /**
     * The fields of Summary and Detail default to null rather than to an empty string, so callers
     * must handle null when a key is missing.
     */
    @JsonClass(generateAdapter = true)
    data class Summary(
        @Json(name = "title") val title: String? = null,
        @Json(name = "subtitle") val subtitle: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class Detail(
        @Json(name = "task_type") val type: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "extra_info") val extraInfo: String? = null
    )
}
