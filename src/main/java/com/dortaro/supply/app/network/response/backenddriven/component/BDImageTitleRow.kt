/*
 * Describes a server-sent row with an optional image, action and subtitle, a required id and
 * title, and an optional background color; Elements and Properties are the JSON-mapped parts that
 * the two adapters below read and write.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The row's own JSON holds only the elements object; its type string comes from TYPE.
 */
data class BDImageTitleRow(
    @Json(name = "elements") val elements: Elements,
) : BDComponent(type = TYPE) {
    @JsonClass(generateAdapter = true)
    data class Elements(
        @Json(name = "id") val id: String,
        @Json(name = "action") val action: BDAction? = null,
        @Json(name = "image") val image: BDImage? = null,
        @Json(name = "title") val title: BDText,
        @Json(name = "subtitle") val subtitle: BDText?,
        @Json(name = "properties") val properties: Properties? = null,
    )

    @JsonClass(generateAdapter = true)
    data class Properties(
        @Json(name = "background_color") val backgroundColor: BDColor? = null,
    )

    companion object {
        /**
         * Passed to BDComponent as this row's type value.
         */
        const val TYPE = "ImageAndTitleRow"
    }
}
