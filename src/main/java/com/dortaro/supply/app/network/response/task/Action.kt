/*
 * Holds one response action's display text and type; both are optional and default to null when
 * absent.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Action(
    @Json(name = "display_message")
    val message: String? = null,
    @Json(name = "type")
    val type: String? = null
)
