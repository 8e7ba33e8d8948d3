/*
 * Models a content-row component read from a JSON response: an id, leading and trailing texts, and
 * optional properties holding a background color, with each field bound to a snake_case key.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class BDContentRow(
    @Json(name = "elements")
    val elements: Elements,
) : BDComponent(type = TYPE) {

    companion object {
        /**
         * Type tag passed to the BDComponent constructor, so every instance identifies itself as a
         * content row.
         */
        const val TYPE = "ContentRow"
    }

    @JsonClass(generateAdapter = true)
    data class Elements(
        @Json(name = "id")
        val id: String,
        @Json(name = "leading_text")
        val leadingText: BDText,
        @Json(name = "trailing_text")
        val trailingText: BDText,
        @Json(name = "properties")
        val properties: Properties? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Properties(
        @Json(name = "background_color")
        val backgroundColor: BDColor? = null,
    )
}
