/*
 * Models a backend-driven row component of type InfoCardAndTitleRow: its "elements" object needs a
 * string id, while the info card, title and subtitle are optional and default to null when absent.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDInfoCard
import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class BDInfoCardAndTitleRow(
    @Json(name = "elements") val elements: Elements
) : BDComponent(TYPE) {
    @JsonClass(generateAdapter = true)
    data class Elements(
        @Json(name = "id") val id: String,
        @Json(name = "info_card") val card: BDInfoCard? = null,
        @Json(name = "title") val title: BDText? = null,
        @Json(name = "subtitle") val subtitle: BDText? = null
    )

    companion object {
        /**
         * Passed to BDComponent as this component's type string.
         */
        const val TYPE = "InfoCardAndTitleRow"
    }
}
