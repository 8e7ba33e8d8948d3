/*
 * Response model listing filter tabs and filter definitions. Each tab refers to filters by plain
 * strings, and absent fields fall back to empty lists.
 */
package com.dortaro.supply.app.network.response.map.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapFilterResponse(
    @Json(name = "tabs") val tabs: List<Tab> = emptyList(),
    @Json(name = "filters") val filters: List<MapFilter> = emptyList(),
) {

  @JsonClass(generateAdapter = true)
  data class Tab(
      val title: String? = null,
      val filters: List<String> = emptyList(),
  )
}
