/*
 * Logs the zones impression and taps on zone markers through AmplitudeSetup.logEvent. A marker tap
 * sends the category, zone token and coordinates together as one event.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ZonesEventsManager {

    fun logZonesImpression() {
        AmplitudeSetup.logEvent(EventNames.ZONES_IMPRESSION)
    }

    /**
     * Latitude and longitude are nullable and are forwarded unchanged, so a marker without a
     * position still logs its category and token, with null coordinate values.
     */
    fun logZonesMarkerTap(
        category: String,
        zoneToken: String,
        latitude: Double?,
        longitude: Double?,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.ZONES_MARKER_TAP,
            EventParams.CATEGORY to category,
            EventParams.LONGITUDE to longitude,
            EventParams.ZONE_TOKEN to zoneToken,
            EventParams.LATITUDE to latitude
        )
    }

}
