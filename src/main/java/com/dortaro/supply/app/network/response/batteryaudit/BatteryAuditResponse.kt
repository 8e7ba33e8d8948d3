/*
 * Carries the battery_id and serial_number fields of a battery audit reply, with battery_id kept
 * as token.
 */
package com.dortaro.supply.app.network.response.batteryaudit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BatteryAuditResponse(
  @param:Json(name = "battery_id") val token: String? = null,
  @param:Json(name = "serial_number") val serialNumber: String? = null
)
