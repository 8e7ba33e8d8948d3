/*
 * Describes a blocker reply with six optional text fields: title, body, button text, a button deep
 * link, type and frequency. Each field is null when its key is absent.
 */
package com.dortaro.supply.app.network.response.blocker

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockerResponse(
  @param:Json(name = "title") val title: String? = null,
  @param:Json(name = "body") val body: String? = null,
  @param:Json(name = "button_text") val buttonText: String? = null,
  @param:Json(name = "button_deep_link") val buttonDeepLink: String? = null,
  @param:Json(name = "type") val type: String? = null,
  @param:Json(name = "frequency") val frequency: String? = null
)
