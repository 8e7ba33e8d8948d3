/*
 * Models the reservation-capacity reply as nested data classes: data, then attributes, then
 * reservation_capacity, which holds one Capacity for each of four task kinds. A parsed reply is
 * read as data.attributes.reservationCapacity, then the task kind.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReserveTaskResponse(
    @Json(name = "data") val data: Data,
    )
{
    @JsonClass(generateAdapter = true)
    data class Data(
       @Json(name="attributes") val attributes: Attributes
    )

    @JsonClass(generateAdapter = true)
    data class Attributes(
        @Json(name = "reservation_capacity") val reservationCapacity: ReservationCapacity
    )

    @JsonClass(generateAdapter = true)
    data class ReservationCapacity(
        @Json(name = "battery_swap_task") val batterySwapTask: Capacity,
        @Json(name = "vehicle_retrieval_task") val vehicleRetrievalTask: Capacity,
        @Json(name = "vehicle_rebalance_task") val vehicleRebalanceTask: Capacity,
        @Json(name = "scooter_charge_task") val scooterChargeTask: Capacity
    )

    /**
     * Only cancellationPenaltyDueTime is optional, defaulting to null when absent. The three
     * counts have no default and cannot be null, so each Capacity needs all of them.
     */
    @JsonClass(generateAdapter = true)
    data class Capacity(
        @Json(name = "cancellation_penalty_due_time")val cancellationPenaltyDueTime: String? = null,
        @Json(name = "remaining") val remaining: Int,
        @Json(name = "total") val total: Int,
        @Json(name = "remaining_cancellation_cap") val remainingCancellationCap: Int
    )
}
