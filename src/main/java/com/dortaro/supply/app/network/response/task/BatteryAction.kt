/*
 * Holds one battery action's display text and type, both optional and null by default.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatteryAction(
    @Json(name = "display_message")
    val displayMessage: String? = null,
    @Json(name = "type")
    val type: String? = null
)
