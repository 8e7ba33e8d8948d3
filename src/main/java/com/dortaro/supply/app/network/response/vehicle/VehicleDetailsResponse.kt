/*
 * Models a titled vehicle-details section from JSON as a list of Items, each pairing a value with
 * its display name; absent keys default to null.
 */
package com.dortaro.supply.app.network.response.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleDetailsResponse(

    @Json(name = "data")
    val data: List<Item>? = null,

    @Json(name = "section_title")
    val title: String? = null

) {

    @JsonClass(generateAdapter = true)
    data class Item(

        @Json(name = "value")
        val value: String? = null,

        @Json(name = "display_name")
        val name: String? = null

    )

}
