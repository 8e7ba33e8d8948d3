/*
 * Holds the one optional message field of a battery audit photo reply; it stays null when the key
 * is absent.
 */
package com.dortaro.supply.app.network.response.batteryaudit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatteryAuditPhotoResponse(
  @param:Json(name = "message") val message: String? = null
)
