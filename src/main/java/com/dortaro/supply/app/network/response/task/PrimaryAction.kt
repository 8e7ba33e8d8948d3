/*
 * Holds an optional action type string from JSON key type, null when absent.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimaryAction (
    @Json(name = "type") val type: String? = null
)
