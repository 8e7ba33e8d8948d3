/*
 * Action under the "custom" label whose required "data" payload is held as the JSON type, with no
 * fixed schema.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.dortaro.supply.app.network.response.JSON
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDCustomAction(
    @Json(name = "data")
    val data: JSON
) : BDAction(TYPE) {
    companion object {
        const val TYPE = "custom"
    }
}
