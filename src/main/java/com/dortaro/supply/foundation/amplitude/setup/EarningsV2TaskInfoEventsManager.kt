/*
 * Reports Earnings V2 task info screen events to analytics through AmplitudeSetup.logEvent; only
 * the impression and the API failure attach properties.
 */
package com.dortaro.supply.foundation.amplitude.setup

class EarningsV2TaskInfoEventsManager {

    /**
     * taskId may be null and is paired with TASK_ID either way.
     */
    fun logEarningsV2TaskInfoImpression(taskId: String?) {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_TASK_INFO_IMPRESSION,
            EventParams.TASK_ID to taskId)
    }
    fun logEarningsV2TaskInfoBackButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_TASK_INFO_BACK_BUTTON_TAP)
    }
    fun logEarningsV2TaskInfoAPISuccess() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_TASK_INFO_API_SUCCESS)
    }
    /**
     * status may be null, while errorCode is always present.
     */
    fun logEarningsV2TaskInfoAPIFailed(
        errorCode:String,
        status:String?
    ) {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_TASK_INFO_API_FAILED,
            EventParams.STATUS to status,
            EventParams.ERROR_CODE to errorCode)
    }

}
