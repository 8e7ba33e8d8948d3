/*
 * Records analytics events for the earnings-summary screen and its date picker, each method
 * calling AmplitudeSetup.logEvent once. Methods without arguments send only an event name; the
 * rest attach named pairs such as the chosen preset time or a fetch error. The class keeps no
 * state, so methods can be called in any order, and a repeated call makes a repeated logEvent
 * call.
 */
package com.dortaro.supply.foundation.amplitude.setup

internal class EarningsSummaryEventsManager {
    fun logEarningsSummaryImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_SUMMARY_IMPRESSION)
    }

    fun logEarningsSummaryDismiss() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_SUMMARY_DISMISS)
    }

    fun logEarningsSummaryDatepickerButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_SUMMARY_DATEPICKER_BUTTON_TAP)
    }

    fun logEarningsSummaryFetchSummarySuccess(presetTime: String, timeZone: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_SUMMARY_FETCH_SUMMARY_SUCCESS,
                EventParams.TIME_ZONE to timeZone,
                EventParams.PRESET_TIME to presetTime
        )
    }

    /**
     * A null errorCode is forwarded unchanged as the pair's value; errorDescription is
     * non-nullable, so a description is always attached to this failure event.
     */
    fun logEarningsSummaryFetchSummaryFailure(presetTime: String,
                                              timeZone: String, errorCode: String?, errorDescription: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_SUMMARY_FETCH_SUMMARY_FAILURE,
                EventParams.TIME_ZONE to timeZone,
                EventParams.PRESET_TIME to presetTime,
                EventParams.ERROR_DESCRIPTION to errorDescription,
                EventParams.ERROR_CODE to errorCode
        )
    }

    fun logEarningsSummaryViewAllButtonTap(presetTime: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_SUMMARY_VIEW_ALL_BUTTON_TAP,
                EventParams.PRESET_TIME to presetTime
        )
    }

    /**
     * Pairs the tapped row's task type with the preset time in effect, so both values travel on
     * one event.
     */
    fun logEarningsSummaryHistoryTap(taskType: String, presetTime: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_SUMMARY_HISTORY_TAP,
                EventParams.PRESET_TIME to presetTime,
                EventParams.TASK_TYPE to taskType
        )
    }

    fun logEarningsSummaryLPDashboardButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_SUMMARY_LP_DASHBOARD_BUTTON_TAP)
    }

    fun logEarningsSummaryDatepickerImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_SUMMARY_DATEPICKER_IMPRESSION)
    }

    fun logEarningsSummaryDatepickerDismiss() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_SUMMARY_DATEPICKER_DISMISS)
    }

    /**
     * Unlike the dismiss event, a selection carries the picked preset time as its only parameter.
     */
    fun logEarningsSummaryDatepickerSelect(presetTime: String) {
        AmplitudeSetup.logEvent(
                EventNames.EARNINGS_SUMMARY_DATEPICKER_SELECT,
                EventParams.PRESET_TIME to presetTime
        )
    }
}
