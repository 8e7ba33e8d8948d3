/*
 * Holds a text item read from JSON: a required value, a type that defaults to "text", and optional
 * styling in Properties.
 */
package com.dortaro.supply.app.network.response.backenddriven

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BDText(
  @Json(name = "type") val type: String = "text",
  @Json(name = "value") val value: String,
  @Json(name = "properties") val properties: Properties? = null
) {

  @JsonClass(generateAdapter = true)
  data class Properties(
    @Json(name = "text_color") val textColor: BDColor? = null,
    @Json(name = "text_font") val textFont: BDFont? = null,
  )
}
