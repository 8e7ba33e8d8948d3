/*
 * Logs analytics events for the daily earnings screen: back and tab taps, driver, task and bonus
 * taps, and the outcome of its detail and bonus requests. Each method makes one
 * AmplitudeSetup.logEvent call, sending either an event name alone or name-value pairs built from
 * its arguments without conversion. The class has no fields, so no call depends on an earlier one.
 */
package com.dortaro.supply.foundation.amplitude.setup

internal class EarningsV2DailyEventsManager {


    fun logEarningsV2DailyImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_IMPRESSION)
    }

    fun logEarningsV2DailyBackButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_BACK_BUTTON_TAP)
    }

    /**
     * All three identifiers are nullable and forwarded unchanged, so a success event can go out
     * with some context values null.
     */
    fun logEarningsV2DetailAPISuccess(juicerToken: String?, taskType: String?, transferRecordId: String?) {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DETAIL_API_SUCCESS,
            EventParams.TASK_TYPE to taskType,
            EventParams.JUICER_TOKEN to juicerToken,
            EventParams.TRANSFER_RECORD_ID to transferRecordId
        )
    }

    fun logEarningsV2DetailAPIFailed(errorCode: String, status: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_DETAIL_API_FAILED,
            EventParams.STATUS to status,
            EventParams.ERROR_CODE to errorCode,
        )
    }

    /**
     * The driver is sent under USER_TOKEN here, while the all-drivers driver tap uses
     * JUICER_TOKEN, so the two events carry the driver under different keys.
     */
    fun logEarningsV2DailyDriverTap(userToken: String) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_DAILY_DRIVER_TAP,
            EventParams.USER_TOKEN to userToken
        )
    }

    fun logEarningsV2DailySummaryTabTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_SUMMARY_TAB_TAP)
    }

    fun logEarningsV2DailyDetailsTabTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_DETAILS_TAB_TAP)
    }

    fun logEarningsV2DailyTaskTap(taskId: String) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_DAILY_TASK_TAP,
            EventParams.TASK_ID to taskId
        )
    }

    fun logEarningsV2DailyAllDriverTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_ALL_DRIVER_TAP)
    }

    fun logEarningsV2DailyTaskTypeTap(taskType: String) {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_TASK_TYPE_TAP, EventParams.TASK_TYPE to taskType)
    }

    fun logEarningsV2DailyBonusTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_BONUS_TAP)
    }

    fun logEarningsV2DailyBonusAPISuccess(transferRecordId: String?) {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_BONUS_API_SUCCESS, EventParams.TRANSFER_RECORD_ID to transferRecordId)
    }

    /**
     * Failure pairs the record id with errorCode and the optional status, whereas the matching
     * success event sends the record id alone.
     */
    fun logEarningsV2DailyBonusAPIFailed(transferRecordId: String?, errorCode: String, status: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_DAILY_BONUS_API_FAILED,
            EventParams.STATUS to status,
            EventParams.TRANSFER_RECORD_ID to transferRecordId,
            EventParams.ERROR_CODE to errorCode,
        )
    }

    /**
     * Unlike the bonus-list tap, bonusId here is non-nullable, so callers must already have an id
     * to log this event.
     */
    fun logEarningsV2DailyBonusAPITap(bonusId: String) {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_DAILY_BONUS_API_TAP, EventParams.BONUS_ID to bonusId)
    }

}
