/*
 * Holds a JSON reply carrying a list of id/name options, an image file, a token and a plate
 * number; every field is nullable and is null when its key is missing.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkBrokenInfoResponse(
    @Json(name = "options") val options: List<Option>? = null,
    @Json(name = "image_file") val imageFile: String? = null,
    @Json(name = "token") val token: String? = null,
    @Json(name = "plate_number") val plateNumber: String? = null
) {
    @JsonClass(generateAdapter = true)
    data class Option(
        @Json(name = "id") val id: String? = null,
        @Json(name = "name") val name: String? = null
    )
}
