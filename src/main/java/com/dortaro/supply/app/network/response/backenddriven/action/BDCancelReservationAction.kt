/*
 * Cancel-reservation action whose "data" payload reuses BDReserveAction.Data. TYPE is its ADAPTER
 * label.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDCancelReservationAction(
    @Json(name = "data")
    val data: BDReserveAction.Data
) : BDAction(TYPE) {
    companion object {
        /**
         * The same constant feeds both the base-class type and the ADAPTER registration, so the
         * two cannot drift apart.
         */
        const val TYPE = "cancel_reservation"
    }
}
