/*
 * Holds task metadata read from JSON: a token, the plate_number_last_three string, a
 * latitude/longitude pair and an associated item type, each nullable and defaulting to null.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
    @Json(name = "token") val token: String? = null,
    @Json(name = "plate_number_last_three") val plateNumberLastThree: String? = null,
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "associated_item_type") val associatedItemType: String? = null
)
