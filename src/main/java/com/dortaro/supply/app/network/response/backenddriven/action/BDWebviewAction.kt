/*
 * Declares the "webview" backend action, tagged through BDAction with TYPE, whose data holds a
 * required url and an optional amplitude event that defaults to null.
 */
package com.dortaro.supply.app.network.response.backenddriven.action

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BDWebviewAction(
  @Json(name = "data") public val data: Data,
) : BDAction(type = TYPE) {
  public companion object {
    public const val TYPE: String = "webview"
  }

  @JsonClass(generateAdapter = true)
  public data class Data(
    @Json(name = "url") public val url: String,
    @Json(name = "amplitude_event") public val amplitudeEvent: BDAmplitudeEvent? = null
  )
}
