package com.dortaro.supply.debug.badnetwork

import com.dravetix.badnetwork.config.EndPoint
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds ConfigDataJsonAdapter from this class. Every field has a default, so any key may be
 * left out of the JSON.
 */
@JsonClass(generateAdapter = true)
data class ConfigData(
    /** Enable interceptor */
    @Json(name = "enabled") var enabled: Boolean = false,
    /** Delay time in milliseconds */
    @Json(name = "ms_delay") val msDelay: Int = 0,
    /** Percentage of request that will be delayed */
    @Json(name = "percent_delayed") val percentDelay: Float = 0.0f,
    /** Percentage of request that will be dropped */
    @Json(name = "percent_timeout") val percentTimeout: Float = 0.0f,
    /** Individual endpoints with different configs */
    @Json(name = "endpoints") var endpoints: List<EndPoint>? = null
)
