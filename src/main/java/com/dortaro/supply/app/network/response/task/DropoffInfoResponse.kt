/*
 * Holds the parsed body of a dropoff-info reply: an optional data wrapper and an optional
 * destination carrying remaining capacity. Every field defaults to null when its key is absent.
 */
package com.dortaro.supply.app.network.response.task

import com.dortaro.supply.app.network.response.EmptyResponse
import com.dortaro.supply.foundation.network.responses.ObjectData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DropoffInfoResponse(
    @Json(name = "data")
    val data: ObjectData.Data<EmptyResponse>? = null,
    @Json(name = "destination")
    val destination: DestinationResponse? = null
) {
    @JsonClass(generateAdapter = true)
    data class DestinationResponse(
        @Json(name = "hotspot_remaining_capacity")
        val capacity: Int? = null
    )
}
