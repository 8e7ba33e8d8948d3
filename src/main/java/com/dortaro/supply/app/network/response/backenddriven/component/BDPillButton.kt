/*
 * Models a backend-driven PillButton component. Its "elements" object must carry an id and a title
 * string. It may also carry an action and a properties block, which optionally sets the icon, tint
 * colour and badge.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDBadge
import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDPillButton(
    @Json(name = "elements") val elements: Elements
) : BDComponent(TYPE) {
    @JsonClass(generateAdapter = true)
    data class Elements(
        @Json(name = "id") val id: String,
        @Json(name = "action") val action: BDAction? = null,
        @Json(name = "title") val title: String,
        @Json(name = "properties") val properties: Properties? = null
    )

    /**
     * Every field here is optional, so a button can arrive with no icon, tint or badge.
     */
    @JsonClass(generateAdapter = true)
    data class Properties(
        @Json(name = "icon") val image: BDImage? = null,
        @Json(name = "tint_color") val tintColor: BDColor? = null,
        @Json(name = "badge") val badge: BDBadge? = null
    )

    companion object {
        const val TYPE = "PillButton"
    }
}
