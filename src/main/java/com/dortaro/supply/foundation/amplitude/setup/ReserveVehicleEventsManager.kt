/*
 * Logs reserve and unreserve outcomes for a vehicle in the same shape as the hotspot manager:
 * success events carry no parameters, and failures add title and message.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ReserveVehicleEventsManager {

  fun logReserveVehicleSuccess() {
    AmplitudeSetup.logEvent(EventNames.RESERVE_VEHICLE_SUCCESS)
  }

  /**
   * Only message is nullable; both values go to logEvent as given, and logUnreserveVehicleFailed
   * sends the same two pairs.
   */
  fun logReserveVehicleFailed(title: String, message: String?) {
    AmplitudeSetup.logEvent(
      EventNames.RESERVE_VEHICLE_FAILED,
      EventParams.MESSAGE to message,
      EventParams.TITLE to title,
    )
  }

  fun logUnreserveVehicleSuccess() {
    AmplitudeSetup.logEvent(EventNames.UNRESERVE_VEHICLE_SUCCESS)
  }

  fun logUnreserveVehicleFailed(title: String, message: String?) {
    AmplitudeSetup.logEvent(
      EventNames.UNRESERVE_VEHICLE_FAILED,
      EventParams.MESSAGE to message,
      EventParams.TITLE to title,
    )
  }
}
