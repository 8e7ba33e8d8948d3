/*
 * Sealed base of backend-driven components; ADAPTER reads the JSON "type" label to pick a subtype,
 * and the type field holds that label.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.squareup.moshi.Json
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

sealed class BDComponent(
    @Json(name = "type") val type: String
) {
    companion object {
        /**
         * Because of withDefaultValue(null), labels not registered here decode to null rather than
         * throwing.
         */
        val ADAPTER: PolymorphicJsonAdapterFactory<BDComponent> = PolymorphicJsonAdapterFactory.of(BDComponent::class.java, "type")
            .withSubtype(BDStandardRow::class.java, "StandardRow")
            .withSubtype(BDImageTitleRow::class.java, "ImageAndTitleRow")
            .withSubtype(BDContentRow::class.java, "ContentRow")
            .withSubtype(BDTextRow::class.java, "TextRow")
            .withSubtype(BDPillButton::class.java, "PillButton")
            .withSubtype(BDStandardButton::class.java, "StandardButton")
            .withSubtype(BDButtonCarousel::class.java, "ButtonCarousel")
            .withSubtype(BDInfoCardAndTitleRow::class.java, "InfoCardAndTitleRow")
            .withDefaultValue(null)
    }
}
