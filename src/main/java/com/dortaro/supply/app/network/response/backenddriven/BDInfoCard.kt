/*
 * Holds an optional title, subtitle and badge, each null when absent, read from JSON keys of the
 * same names.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDInfoCard(
    @Json(name = "title")
    val title: BDText? = null,
    @Json(name = "subtitle")
    val subtitle: BDText? = null,
    @Json(name = "badge")
    val badge: BDBadge? = null
)
