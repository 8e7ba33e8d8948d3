/*
 * Maps a tab-info JSON payload with Moshi: an optional title plus a list of tabs, each holding an
 * optional title and type.
 */
package com.dortaro.supply.app.network.response.mylimes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabInfoResponse(
    @Json(name = "title") val title: String? = null,
    @Json(name = "tabs") val tabs: List<Tab> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Tab(
        @Json(name = "title") val title: String? = null,
        @Json(name = "type") val type: String? = null,
    )
}
