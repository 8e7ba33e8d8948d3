package com.dortaro.apm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectivityStatus(
    @Json(name = "is_available")
    val isAvailable: Boolean,
    @Json(name = "network_type")
    val networkType: NetworkType,
    @Json(name = "is_metered")
    val isMetered: Boolean,
    @Json(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()
) {
    // The timestamp is left out of equality: statuses differing only in when they were taken are equal
    override fun equals(other: Any?): Boolean =
        other is ConnectivityStatus && isAvailable == other.isAvailable &&
            networkType == other.networkType && isMetered == other.isMetered

    /**
     * Uses the same three fields as equals, leaving timestamp out, so equal statuses always share
     * a hash code.
     */
    override fun hashCode(): Int =
        (isAvailable.hashCode() * 31 + networkType.hashCode()) * 31 + isMetered.hashCode()

    enum class NetworkType {
        WIFI, CELLULAR, UNKNOWN, NONE
    }
}
