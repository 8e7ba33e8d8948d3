/*
 * Maps vehicle type strings to VehicleType constants by exact lookup.
 */
package com.dortaro.supply.domain.app.task

enum class VehicleType(val type: String) {
    SCOOTER("scooter"),
    ELECTRIC("electric"),
    BATTERY("battery"),
    HEARTBEAT("heartbeat"),
    LATEST("latest"),
    PARKING("parking"),
    QR_SCAN("qr_scan"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(type: String?): VehicleType {
            // Null, unlisted strings and "unknown" itself all resolve to UNKNOWN; case
            // differences, as in "Scooter", also miss.
            return VehicleType.values().firstOrNull { it.type == type } ?: UNKNOWN
        }
    }
}
