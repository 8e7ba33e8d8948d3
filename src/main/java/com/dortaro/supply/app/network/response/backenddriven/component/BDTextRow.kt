/*
 * Describes a backend-driven component whose type string, TextRow, is passed to BDComponent. Its
 * elements hold an id and a text, and both are required.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class BDTextRow(
    @Json(name = "elements") val elements: Elements,
) : BDComponent(type = TYPE) {

    @JsonClass(generateAdapter = true)
    data class Elements(
        @Json(name = "id") val id: String,
        @Json(name = "text") val text: BDText,
    )

    companion object {
        const val TYPE = "TextRow"
    }
}
