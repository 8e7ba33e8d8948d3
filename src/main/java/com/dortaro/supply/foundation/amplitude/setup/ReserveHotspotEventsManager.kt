/*
 * Logs the outcome of reserving and unreserving a hotspot; successes send only an event name, and
 * failures add the title and message.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ReserveHotspotEventsManager {

  fun logReserveHotspotSuccess() {
    AmplitudeSetup.logEvent(EventNames.RESERVE_HOTSPOT_SUCCESS)
  }

  /**
   * message may be null while title may not; both are passed on unchanged, as in the unreserve
   * failure below.
   */
  fun logReserveHotspotFailed(title: String, message: String?) {
    AmplitudeSetup.logEvent(
      EventNames.RESERVE_HOTSPOT_FAILED,
      EventParams.MESSAGE to message,
      EventParams.TITLE to title,
    )
  }

  fun logUnreserveHotspotSuccess() {
    AmplitudeSetup.logEvent(EventNames.UNRESERVE_HOTSPOT_SUCCESS)
  }

  fun logUnreserveHotspotFailed(title: String, message: String?) {
    AmplitudeSetup.logEvent(
      EventNames.UNRESERVE_HOTSPOT_FAILED,
      EventParams.MESSAGE to message,
      EventParams.TITLE to title,
    )
  }
}
