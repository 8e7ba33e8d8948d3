/*
 * Describes the JSON body for updating map filters: a list of filters, each with an id and an
 * untyped data value, plus a Selection shape that maps names to booleans.
 */
package com.dortaro.supply.app.network.request.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapFilterUpdateRequest(
    @Json(name = "filters") val filters: List<Filter?>?
) {

    @JsonClass(generateAdapter = true)
    data class Filter(
        @Json(name = "id") val id: String?,
        @Json(name = "data") val data: Any?
    ) {
        @JsonClass(generateAdapter = true)
        data class Selection(
            @Json(name = "selections") val selections: Map<String, Boolean?>?
        )
    }
}
