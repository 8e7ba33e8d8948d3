/*
 * Describes a backend-driven carousel component, registered with BDComponent under the
 * "ButtonCarousel" label, that holds one Elements value: a required id and title with an optional
 * action and optional Properties.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class BDButtonCarousel(
    @Json(name = "elements") val elements: Elements
) : BDComponent(TYPE) {

    @JsonClass(generateAdapter = true)
    data class Properties(
        @Json(name = "icon") val image: BDImage? = null
    )

    @JsonClass(generateAdapter = true)
    data class Elements(
        @Json(name = "id") val id: String,
        @Json(name = "action") val action: BDAction? = null,
        @Json(name = "title") val title: String,
        @Json(name = "properties") val properties: Properties? = null
    )

    companion object {
        const val TYPE = "ButtonCarousel"
    }

}
