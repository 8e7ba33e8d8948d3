/*
 * Describes one section parsed from JSON: id and type are required, components default to an empty
 * list, and header and properties are optional.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.dortaro.supply.app.network.response.backenddriven.component.BDComponent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDSection(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "components") val components: List<BDComponent> = emptyList(),
    @Json(name = "header") val header: Header? = null,
    @Json(name = "properties") val properties: Properties? = null
) {

    /**
     * Every field is nullable with a null default, so an empty JSON object yields all nulls.
     */
    @JsonClass(generateAdapter = true)
    data class Properties(
        @Json(name = "round_corners") val roundedCorners: Boolean? = null,
        @Json(name = "component_spacing") val componentSpacing: Double? = null,
        @Json(name = "edge_inset") val edgeInset: List<Double>? = null
    )

    /**
     * Text is required whenever a header is present, while image is optional.
     */
    @JsonClass(generateAdapter = true)
    data class Header(
        @Json(name = "text") val text: BDText,
        @Json(name = "image") val image: BDImage? = null
    )
}
