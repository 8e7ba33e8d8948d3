/*
 * Badge model read from a JSON object; the "value" text and the "background_color" color are both
 * optional and default to null.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDBadge(
	@Json(name = "value") val value: String? = null,
	@Json(name = "background_color") val color: BDColor? = null
)
