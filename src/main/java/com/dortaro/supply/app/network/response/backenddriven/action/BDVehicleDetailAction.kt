/*
 * Declares a BDAction tagged "vehicle_detail" whose data needs a token string; title may be
 * missing from the JSON and then defaults to null.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDVehicleDetailAction(
    @Json(name = "data") val data: Data
) : BDAction(TYPE) {
    companion object {
        const val TYPE = "vehicle_detail"
    }

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "token") val token: String,
        @Json(name = "title") val title: String? = null
    )
}
