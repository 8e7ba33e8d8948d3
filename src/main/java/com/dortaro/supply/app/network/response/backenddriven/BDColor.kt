/*
 * Color model with required "type" and "value" strings and optional properties; the nested
 * Properties holds an optional dark-mode hex string.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDColor(
	@Json(name = "type") val type: String,
	@Json(name = "value") val value: String,
	@Json(name = "properties") val properties: Properties? = null
) {
	@JsonClass(generateAdapter = true)
	data class Properties(
		@Json(name = "dark_mode_hex") val darkModeHex: String? = null
	)
}
