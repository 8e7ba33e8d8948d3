/*
 * Models a StandardRow component: it passes TYPE to BDComponent and keeps its content in one
 * Elements value, whose properties map to snake_case JSON keys through @Json names.
 */
package com.dortaro.supply.app.network.response.backenddriven.component

import com.dortaro.supply.app.network.response.backenddriven.BDColor
import com.dortaro.supply.app.network.response.backenddriven.BDImage
import com.dortaro.supply.app.network.response.backenddriven.BDText
import com.dortaro.supply.app.network.response.backenddriven.action.BDAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class BDStandardRow(
  @Json(name = "elements") val elements : Elements
) : BDComponent(TYPE) {
  companion object {
     const val TYPE = "StandardRow"
  }

  /**
   * id and title have no defaults and must be supplied; subtitle is nullable but, unlike the other
   * optional fields, has no default.
   */
  @JsonClass(generateAdapter = true)
  data class Elements (
     @Json(name = "id") val id: String,
     @Json(name = "action") val action: BDAction? = null,
     @Json(name = "leading_image") val leadingImage: BDImage? = null,
     @Json(name = "trailing_image") val trailingImage: BDImage? = null,
     @Json(name = "title") val title: BDText,
     @Json(name = "subtitle") val subtitle: BDText?,
     @Json(name = "properties") val properties: Properties? = null,
  )

  /**
   * background_color may be absent, which leaves backgroundColor null.
   */
  @JsonClass(generateAdapter = true)
  data class Properties(
     @Json(name = "background_color") val backgroundColor: BDColor? = null,
  )
}
