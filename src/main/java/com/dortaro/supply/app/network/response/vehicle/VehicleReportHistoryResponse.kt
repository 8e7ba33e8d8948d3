/*
 * Maps a vehicle report held under data as an id, a type and an Attributes object with image,
 * reporter type, creation time, reason, damaged parts and description. Every field is nullable
 * with a null default, so missing keys leave nulls.
 */
package com.dortaro.supply.app.network.response.vehicle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleReportHistoryResponse(

    @Json(name = "data")
    val data: Data? = null

) {

    @JsonClass(generateAdapter = true)
    data class Data(

        @Json(name = "id")
        val id: String? = null,

        @Json(name = "type")
        val type: String? = null,

        @Json(name = "attributes")
        val attributes: Attributes? = null

    ) {

        /**
         * The reporter_type key lands in type here, separate from Data.type, and damaged_parts
         * lands in parts.
         */
        @JsonClass(generateAdapter = true)
        data class Attributes(

            @Json(name = "image")
            val image: String? = null,

            @Json(name = "reporter_type")
            val type: String? = null,

            @Json(name = "created_at")
            val createdAt: String? = null,

            @Json(name = "reason")
            val reason: String? = null,

            @Json(name = "damaged_parts")
            val parts: List<String>? = null,

            @Json(name = "description")
            val description: String? = null

        )

    }

}
