/*
 * Models a locate action whose data carries two required strings, task_token and vehicle_token,
 * neither with a default.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDLocateAction(
    @Json(name = "data")
    val data: Data
) : BDAction(TYPE) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "task_token")
        val taskToken: String,
        @Json(name = "vehicle_token")
        val vehicleToken: String,
    )

    companion object {
        const val TYPE = "locate"
    }
}
