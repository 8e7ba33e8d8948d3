/*
 * Describes a backend-driven button component of type StandardButton. Its elements hold an id, a
 * title, an optional action and optional properties, and those properties carry only an optional
 * image read from the icon key.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class BDStandardButton(
    @Json(name = "elements") val elements: Elements
) : BDComponent(TYPE) {

    companion object {
        const val TYPE = "StandardButton"
    }

    @JsonClass(generateAdapter = true)
    data class Elements(
        @Json(name = "id") val id: String,
        @Json(name = "action") val action: BDAction? = null,
        @Json(name = "title") val title: String,
        @Json(name = "properties") val properties: Properties? = null
    )

    @JsonClass(generateAdapter = true)
    data class Properties(
        @Json(name = "icon") val image: BDImage? = null
    )

}
