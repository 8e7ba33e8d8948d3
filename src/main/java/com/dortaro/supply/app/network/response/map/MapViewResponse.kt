/*
 * Describes the map view payload: a density-pin zoom level and a list of map items. Each item has
 * a position, text, badges, an optional bottom sheet, and an optional nested item of the same
 * type.
 */
package com.dortaro.supply.app.network.response.map

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so any key may be missing from the JSON without failing
 * parsing.
 */
@JsonClass(generateAdapter = true)
data class MapViewResponse(
    @Json(name = "density_pin_zoom_level")
    val densityPinZoomLevel: Double? = null,
    @Json(name = "map_items")
    val mapItems: List<MapItemResponse>? = null,
) {
    /**
     * additionalItem has the same type as its owner, so items can nest to any depth that the JSON
     * provides.
     */
    @JsonClass(generateAdapter = true)
    data class MapItemResponse(
        @Json(name = "token")
        val token: String? = null,
        @Json(name = "type")
        val type: String? = null,
        @Json(name = "text")
        val text: String? = null,
        @Json(name = "associated_item_type")
        val associatedItemType: String? = null,
        @Json(name = "latitude")
        val latitude: Double? = null,
        @Json(name = "longitude")
        val longitude: Double? = null,
        @Json(name = "priority")
        val priority: String? = null,
        @Json(name = "reservation_expire_at")
        val reservationExpireAt: String? = null,
        @Json(name = "radius")
        val radius: Double? = null,
        @Json(name = "badges")
        val badges: List<String>? = null,
        @Json(name = "bottom_sheet")
        val bottomSheet: BottomSheetResponse? = null,
        @Json(name = "additional_item")
        val additionalItem: MapItemResponse? = null,
    )
}
