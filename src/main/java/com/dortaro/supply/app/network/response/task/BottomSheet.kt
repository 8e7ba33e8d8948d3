/*
 * Holds a bottom sheet's title, body, type and action list as read from JSON, and every property
 * is nullable and defaults to null.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomSheet(
    @Json(name = "title") val title: String? = null,
    @Json(name = "body") val body: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "actions") val actions: List<Action>? = null
)
