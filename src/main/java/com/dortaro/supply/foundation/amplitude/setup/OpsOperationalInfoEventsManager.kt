/*
 * Logs analytics events for the operational-info screens and their API call through
 * AmplitudeSetup.logEvent, keeping no state.
 */
package com.dortaro.supply.foundation.amplitude.setup

class OpsOperationalInfoEventsManager {

  fun logOperationalInfoImpression() {
    AmplitudeSetup.logEvent(EventNames.OPERATIONAL_INFO_IMPRESSION)
  }

  fun logOperationalInfoDetailImpression() {
    AmplitudeSetup.logEvent(EventNames.OPERATIONAL_INFO_DETAIL_IMPRESSION)
  }

  fun logOperationalInfoAPISuccess() {
    AmplitudeSetup.logEvent(EventNames.OPERATIONAL_INFO_API_SUCCESS)
  }

  /**
   * status may be null and is handed on as it is, while errorCode is always required.
   */
  fun logOperationalInfoAPIFailed(errorCode: String, status: String?) {
    AmplitudeSetup.logEvent(
      EventNames.OPERATIONAL_INFO_API_FAILED,
      EventParams.STATUS to status,
      EventParams.ERROR_CODE to errorCode,
    )
  }
}
