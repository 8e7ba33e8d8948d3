/*
 * Reports Earnings V2 detail screen activity to analytics: each method forwards one fixed
 * EventNames constant to AmplitudeSetup.logEvent, with any properties built as EventParams
 * key-to-value pairs. The class keeps no state, so instances are interchangeable and calls need no
 * set order.
 */
package com.dortaro.supply.foundation.amplitude.setup

class EarningsV2DetailEventsManager {

    fun logEarningsV2DetailImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DETAIL_IMPRESSION)
    }

    fun logEarningsV2DetailBackButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DETAIL_BACK_BUTTON_TAP)
    }

    fun logEarningsV2DetailTutorialButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DETAIL_TUTORIAL_BUTTON_TAP)
    }

    /**
     * All three inputs are nullable, and each is still paired with its key when null. The pair
     * list puts task type first, not in parameter order.
     */
    fun logEarningsV2DetailAPISuccess(
        juicerToken: String?,
        taskType: String?,
        transferRecordId: String?
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_DETAIL_API_SUCCESS,
            EventParams.TASK_TYPE to taskType,
            EventParams.JUICER_TOKEN to juicerToken,
            EventParams.TRANSFER_RECORD_ID to transferRecordId,
        )
    }

    fun logEarningsV2DetailAPIFailed(
        errorCode: String,
        decription: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_DETAIL_API_FAILED,
            EventParams.DECRIPTION to decription,
            EventParams.ERROR_CODE to errorCode,
        )
    }

    fun logEarningsV2DetailTaskTap(
        taskId: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_DETAIL_TASK_TAP,
            EventParams.TASK_ID to taskId,
        )
    }


}
