/*
 * Holds the menu payload read from JSON. Every field is nullable, so absent or null keys never
 * fail parsing. Only subtitle has a default, and the adapter relies on it when
 * initial_activated_at is missing.
 */
package com.dortaro.supply.app.network.response.menu

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuResponse(
    @Json(name = "avatar_url") val avatarUrl: String?,
    @Json(name = "background_url") val backgroundUrl: String?,
    @Json(name = "lifetime_earnings") val lifetimeEarnings: String?,
    @Json(name = "lifetime_num_of_tasks") val lifetimeNumTasks: Int?,
    @Json(name = "reservation_capacity") val reservationCapacity: Int?,
    @Json(name = "pickup_capacity") val pickupCapacity: Int?,
    @Json(name = "order_chargers_link") val orderChargesLink: String?,
    @Json(name = "learning_center_link") val learningCenterLink: String?,
    @Json(name = "initial_activated_at") val subtitle: String? = null
)
