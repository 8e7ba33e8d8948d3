/*
 * Reports Earnings V2 summary screen activity to analytics through AmplitudeSetup.logEvent, with
 * one fixed EventNames constant per method. Impressions and simple button taps send only the name.
 * API outcomes and list taps attach EventParams pairs, mostly the START_TIME and END_TIME range
 * the screen shows, so events from one date selection carry the same range values. No state is
 * held between calls.
 */
package com.dortaro.supply.foundation.amplitude.setup

class EarningsV2SummaryEventsManager {

    fun logEarningsV2SummaryImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_SUMMARY_IMPRESSION)
    }

    fun logEarningsV2SummaryDateDropdownButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_SUMMARY_DATE_DROPDOWN_BUTTON_TAP)
    }
    fun logEarningsV2SummaryTutorialButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_SUMMARY_TUTORIAL_BUTTON_TAP)
    }

    /**
     * All four nullable inputs are sent as pairs, so the event carries the same four keys whether
     * or not the values are known. The range comes first in the pair list, unlike the parameter
     * order.
     */
    fun logEarningsV2SummarySummaryAPISuccess(
        juicerToken: String?,
        taskType: String?,
        startTime: String?,
        endTime: String?
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_SUMMARY_API_SUCCESS,
            EventParams.START_TIME to startTime,
            EventParams.END_TIME to endTime,
            EventParams.TASK_TYPE to taskType,
            EventParams.JUICER_TOKEN to juicerToken
        )
    }

    /**
     * Adds STATUS and ERROR_CODE to the success payload. errorCode is the only non-null input;
     * status may be null and is still sent under its key.
     */
    fun logEarningsV2SummarySummaryAPIFailed(
        juicerToken: String?,
        taskType: String?,
        startTime: String?,
        endTime: String?,
        errorCode: String,
        status: String?
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_SUMMARY_API_FAILED,
            EventParams.START_TIME to startTime,
            EventParams.STATUS to status,
            EventParams.END_TIME to endTime,
            EventParams.TASK_TYPE to taskType,
            EventParams.JUICER_TOKEN to juicerToken,
            EventParams.ERROR_CODE to errorCode
        )
    }

    fun logEarningsV2SummaryDatePickerImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_SUMMARY_DATE_PICKER_IMPRESSION)
    }

    /**
     * Unlike the API events, both range bounds are required here, so a caller needs a complete
     * selection before logging it.
     */
    fun logEarningsV2SummaryDatePickerTimeSelected(
        startTime: String,
        endTime: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_DATE_PICKER_TIME_SELECTED,
            EventParams.START_TIME to startTime,
            EventParams.END_TIME to endTime,
        )
    }

    /**
     * Pairs the tapped driver's userToken with the active range; logEarningsV2SummaryAllDriverTap
     * sends the same range without a token.
     */
    fun logEarningsV2SummaryDriverTap(
        userToken: String,
        startTime: String,
        endTime: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_DRIVER_TAP,
            EventParams.START_TIME to startTime,
            EventParams.END_TIME to endTime,
            EventParams.USER_TOKEN to userToken
        )
    }

    fun logEarningsV2SummaryAllDriverTap(
        startTime: String,
        endTime: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_ALL_DRIVER_TAP,
            EventParams.START_TIME to startTime,
            EventParams.END_TIME to endTime
        )
    }


    fun logEarningsV2SummaryTaskTypeTap(
        taskType: String,
        startTime: String,
        endTime: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_TASK_TYPE_TAP,
            EventParams.START_TIME to startTime,
            EventParams.END_TIME to endTime,
            EventParams.TASK_TYPE to taskType
        )
    }

    /**
     * Identifies the tapped bar only by its transfer record id, the same key the detail screen's
     * API success event sends.
     */
    fun logEarningsV2SummaryBarChartDateTap(
        transferRecordId: String
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_BAR_CHART_DATE_TAP,
            EventParams.TRANSFER_RECORD_ID to transferRecordId,
        )
    }

    fun logEarningsV2SummaryBonusTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_SUMMARY_BONUS_TAP)
    }

    fun logEarningsV2SummaryBonusAPISuccess(
        juicerToken: String?,
        taskType: String?,
        startTime: String?,
        endTime: String?
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_BONUS_API_SUCCESS,
            EventParams.START_TIME to startTime,
            EventParams.END_TIME to endTime,
            EventParams.TASK_TYPE to taskType,
            EventParams.JUICER_TOKEN to juicerToken
        )
    }

    /**
     * Keys the failure by transferRecordId instead of the time range and task fields that
     * logEarningsV2SummaryBonusAPISuccess sends, so the two bonus outcomes do not share a property
     * set.
     */
    fun logEarningsV2SummaryBonusAPIFailed(
        transferRecordId: String?,
        errorCode: String,
        status: String?
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_BONUS_API_FAILED,
            EventParams.STATUS to status,
            EventParams.TRANSFER_RECORD_ID to transferRecordId,
            EventParams.ERROR_CODE to errorCode,
        )
    }

    fun logEarningsV2SummaryBonusAPITap(
        bonusId: String,
    ) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_SUMMARY_BONUS_API_TAP,
            EventParams.BONUS_ID to bonusId,
        )
    }

}
