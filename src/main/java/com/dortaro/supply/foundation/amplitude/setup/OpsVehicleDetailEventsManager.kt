/*
 * Logs analytics events for the vehicle-detail screen and three API calls: vehicle detail, repair
 * history and broken report. Success methods send only an event name, and failure methods add
 * status and error code.
 */
package com.dortaro.supply.foundation.amplitude.setup

class OpsVehicleDetailEventsManager {

  fun logVehicleDetailImpression() {
    AmplitudeSetup.logEvent(EventNames.VEHICLE_DETAIL_IMPRESSION)
  }

  fun logVehicleDetailAPISuccess() {
    AmplitudeSetup.logEvent(EventNames.VEHICLE_DETAIL_API_SUCCESS)
  }

  /**
   * status is nullable and passed on unchanged, while errorCode is required; the repair-history
   * and broken-report failure methods below send the same two pairs.
   */
  fun logVehicleDetailAPIFailed(errorCode: String, status: String?) {
    AmplitudeSetup.logEvent(
      EventNames.VEHICLE_DETAIL_API_FAILED,
      EventParams.STATUS to status,
      EventParams.ERROR_CODE to errorCode,
    )
  }

  fun logRepairHistoryAPISuccess() {
    AmplitudeSetup.logEvent(EventNames.REPAIR_HISTORY_API_SUCCESS)
  }

  fun logRepairHistoryAPIFailed(errorCode: String, status: String?) {
    AmplitudeSetup.logEvent(
      EventNames.REPAIR_HISTORY_API_FAILED,
      EventParams.STATUS to status,
      EventParams.ERROR_CODE to errorCode,
    )
  }

  fun logBrokenReportAPISuccess() {
    AmplitudeSetup.logEvent(EventNames.BROKEN_REPORT_API_SUCCESS)
  }

  fun logBrokenReportAPIFailed(errorCode: String, status: String?) {
    AmplitudeSetup.logEvent(
      EventNames.BROKEN_REPORT_API_FAILED,
      EventParams.STATUS to status,
      EventParams.ERROR_CODE to errorCode,
    )
  }
}
