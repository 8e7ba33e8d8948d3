/*
 * Describes a battery entry from a response: a token, a message and up to two actions. Every field
 * is optional and defaults to null.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Battery(
    @Json(name = "token")
    val token: String? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "primary_action")
    val primaryAction: BatteryAction? = null,
    @Json(name = "secondary_action")
    val secondaryAction: BatteryAction? = null
)
