/*
 * Describes a map bottom sheet sent by the server: an optional id and preview image, a layout type
 * defaulting to "list", its sections and optional last section indexes per state; it serves as a
 * MapIcon.BottomSheet.
 */
package com.dortaro.supply.app.network.response.map

import com.dortaro.supply.app.network.response.backenddriven.BDSection
import com.dortaro.supply.domain.app.map.MapIcon
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomSheetResponse(
  @Json(name = "id") val id: String? = null,
  @Json(name = "type") val type: String = "list",
  @Json(name = "preview_image_url") val imageUrl: String? = null,
  @Json(name = "sections") val sections: List<BDSection> = emptyList(),
  @Json(name = "group_section_last_index") val groupSectionLastIndex: GroupSectionLastIndex? = null,
) : MapIcon.BottomSheet {
  data class GroupSectionLastIndex(val top: Int? = null, val default: Int? = null, val extended: Int? = null)
}
