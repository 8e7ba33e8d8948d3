/*
 * Extension helpers on MapIcon: text keys built from its display fields, and reservation and
 * expiry checks.
 */
@file:JvmName("MapIconKt")

package com.dortaro.supply.domain.app.map

fun MapIcon.normalPinHash(): String {
    // Leaves out token, coordinates, priority and radius. When additional is null, its parts
    // appear as the text "null".
    return "$type,$text,$reservationExpireAt,$vehicleType," +
        "${badges.joinToString()}," +
        "${additional?.type}," +
        "${additional?.text}," +
        "${additional?.vehicleType}," +
        additional?.badges?.joinToString()
}

/**
 * Both branches give type.type, so HOTSPOT gives "Hotspot".
 */
fun MapIcon.densityPinHash(): String {
    return if (type == MapIconType.HOTSPOT) {
        MapIconType.HOTSPOT.type
    } else {
        type.type
    }
}

fun MapIcon.isReserved(): Boolean {
    // Zero or a negative value counts as not reserved.
    return reservationExpireAt != null && reservationExpireAt > 0
}

fun MapIcon.valid(): Boolean {
    // Null means no expiry, so the icon is valid; otherwise the expiry must be later than now in
    // epoch milliseconds.
    return reservationExpireAt == null || reservationExpireAt > System.currentTimeMillis()
}
