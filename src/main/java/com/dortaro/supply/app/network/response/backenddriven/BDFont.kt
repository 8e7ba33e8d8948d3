/*
 * Describes a server font as a required type and value string, plus optional properties that
 * default to null when the key is missing.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDFont(

    @Json(name = "type")
    val type: String,

    @Json(name = "value")
    val value: String,

    @Json(name = "properties")
    val properties: Properties? = null
) {

    @JsonClass(generateAdapter = true)
    data class Properties(

        @Json(name = "weight")
        val weight: String? = null,

        @Json(name = "size")
        val size: Double? = null
    )
}
