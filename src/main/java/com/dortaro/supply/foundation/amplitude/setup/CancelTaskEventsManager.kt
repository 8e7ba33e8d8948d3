/*
 * Logs the cancel-task screen, covering impressions and taps plus success and failure for fetching
 * its data and for submitting, each via AmplitudeSetup.logEvent.
 */
package com.dortaro.supply.foundation.amplitude.setup

class CancelTaskEventsManager {

    fun logCancelTaskImpression() {
        AmplitudeSetup.logEvent(EventNames.CANCEL_TASK_IMPRESSION)
    }

    fun logCancelTaskSubmitTap() {
        AmplitudeSetup.logEvent(EventNames.CANCEL_TASK_SUBMIT_TAP)
    }

    fun logCancelTaskExitTap() {
        AmplitudeSetup.logEvent(EventNames.CANCEL_TASK_EXIT_TAP)
    }

    fun logCancelTaskFetchDataSuccess() {
        AmplitudeSetup.logEvent(EventNames.CANCEL_TASK_FETCH_DATA_SUCCESS)
    }

    /**
     * Failures carry a title and an optional message; a null message is omitted, so the event
     * keeps only the title.
     */
    fun logCancelTaskFetchDataFailure(title: String, message: String?) {
        AmplitudeSetup.logEvent(EventNames.CANCEL_TASK_FETCH_DATA_FAILURE, EventParams.MESSAGE to message, EventParams.TITLE to title)
    }

    fun logCancelTaskSubmitSuccess() {
        AmplitudeSetup.logEvent(EventNames.CANCEL_TASK_SUBMIT_SUCCESS)
    }

    /**
     * Same payload shape as the fetch failure, under the submit event name.
     */
    fun logCancelTaskSubmitFailure(title: String, message: String?) {
        AmplitudeSetup.logEvent(EventNames.CANCEL_TASK_SUBMIT_FAILURE, EventParams.MESSAGE to message, EventParams.TITLE to title)
    }
}
