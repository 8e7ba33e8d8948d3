/*
 * Turns earnings-history screen actions and fetch results into analytics events, each method
 * making a single AmplitudeSetup.logEvent call with a fixed event name and zero or more key-value
 * pairs built with Kotlin's to operator. The class has no fields, so calls share no state and need
 * no set order. Each method forwards its arguments unchanged and does no validation or formatting
 * of its own.
 */
package com.dortaro.supply.foundation.amplitude.setup

internal class EarningsHistoryEventsManager {

    fun logEarningsHistoryImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_HISTORY_IMPRESSION)
    }

    fun logEarningsHistoryDismiss() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_HISTORY_DISMISS)
    }

    /**
     * Only the time zone and task type are attached on success; the start and end bounds are sent
     * only by the failure event below.
     */
    fun logEarningsHistoryFetchHistorySuccess(taskType: String, timeZone: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_HISTORY_FETCH_HISTORY_SUCCESS,
                EventParams.TIME_ZONE to timeZone,
                EventParams.TASK_TYPE to taskType
        )
    }

    /**
     * errorCode may be null and is paired as is, with no default put in its place;
     * errorDescription is non-nullable, so callers must supply text even when there is no code.
     */
    fun logEarningsHistoryFetchHistoryFailure(startTimeUtc: String, endTimeUtc: String,
                                              taskType: String, timeZone: String, errorCode: String?, errorDescription: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_HISTORY_FETCH_HISTORY_FAILURE,
                EventParams.TIME_ZONE to timeZone,
                EventParams.START_TIME_UTC to startTimeUtc,
                EventParams.TASK_TYPE to taskType,
                EventParams.END_TIME_UTC to endTimeUtc,
                EventParams.ERROR_DESCRIPTION to errorDescription,
                EventParams.ERROR_CODE to errorCode
        )
    }

    /**
     * dayOffset and recordCount stay Ints in their pairs rather than being turned into strings, so
     * this event mixes string and integer values.
     */
    fun logEarningsHistoryFetchDetailSuccess(taskType: String, timeZone: String, dayOffset: Int,
                                             recordCount: Int) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_HISTORY_FETCH_DETAIL_SUCCESS,
                EventParams.TIME_ZONE to timeZone,
                EventParams.DAY_OFFSET to dayOffset,
                EventParams.TASK_TYPE to taskType,
                EventParams.RECORD_COUNT to recordCount
        )
    }

    fun logEarningsHistoryFetchDetailFailure(taskType: String, timeZone: String, dayOffset: Int,
                                             errorCode: String?, errorDescription: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_HISTORY_FETCH_DETAIL_FAILURE,
                EventParams.TIME_ZONE to timeZone,
                EventParams.DAY_OFFSET to dayOffset,
                EventParams.TASK_TYPE to taskType,
                EventParams.ERROR_DESCRIPTION to errorDescription,
                EventParams.ERROR_CODE to errorCode
        )
    }

    fun logEarningsHistoryCollapseButtonTap(dayOffset: Int) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_HISTORY_COLLAPSE_BUTTON_TAP,
                EventParams.DAY_OFFSET to dayOffset
        )
    }
}
