/*
 * Logs when the vehicle info screen is shown and when it is dismissed. Only the impression carries
 * data, the vehicle token under VEHICLE_TOKEN.
 */
package com.dortaro.supply.foundation.amplitude.setup

class VehicleInfoEventsManager {

    fun logVehicleInfoScreenImpression(vehicleToken: String) {
        AmplitudeSetup.logEvent(
            EventNames.VEHICLE_INFO_SCREEN_IMPRESSION,
            EventParams.VEHICLE_TOKEN to vehicleToken
        )
    }

    fun logVehicleInfoScreenDismissed() {
        AmplitudeSetup.logEvent(EventNames.VEHICLE_INFO_SCREEN_DISMISSED)
    }


}
