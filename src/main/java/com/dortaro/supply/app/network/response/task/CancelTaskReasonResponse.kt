/*
 * Models a JSON response whose "data" object has a required id, type and attributes, where the
 * attributes hold optional title, button_text and description strings plus a list of reasons.
 */
package com.dortaro.supply.app.network.response.task

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelTaskReasonResponse (
    @Json(name = "data") val data: Data
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "id") val id: String,
        @Json(name = "type") val type: String,
        @Json(name = "attributes") val attributes: Attributes
    )

    /**
     * reasons defaults to an empty list when absent, and each reason is a string-to-string map.
     */
    @JsonClass(generateAdapter = true)
    data class Attributes(
        @Json(name = "title") val title: String? = null,
        @Json(name = "button_text") val buttonText: String? = null,
        @Json(name = "description") val description: String? = null,
        @Json(name = "reasons") val reasons: List<Map<String, String>> = emptyList()
    )
}
