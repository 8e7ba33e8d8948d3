/*
 * Holds the server's optional flag for whether a tax hard blocker is required; it is null when
 * absent.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapExtraInfoResponse(
  @Json(name = "tax_hard_blocker_required") val taxHardBlockerRequired: Boolean? = null,
)
