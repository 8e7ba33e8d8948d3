/*
 * Describes a server image with required type and value strings, and an optional action that
 * defaults to null.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDImage(

    @Json(name = "type")
    val type: String,

    @Json(name = "value")
    val value: String,

    @Json(name = "action")
    val action: BDAction? = null
)
