package com.dortaro.supply.app.network.response.onsiterepair

import com.squareup.moshi.Json

/**
 * Body of the onsite repair report: the vehicle, its state after the visit, the worker's notes and
 * the selected form item ids grouped by outcome.
 */
data class ReportFormRequestBody(
    @Json(name = "bike_id")
    val bikeId: String,

    @Json(name = "bike_state")
    val bikeState: String,

    @Json(name = "description")
    val description: String,

    @Json(name = "form_selection")
    val formSelection: Map<String, List<String>>
)
