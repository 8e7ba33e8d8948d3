package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_MISSING_EXIT_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_MISSING_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_MISSING_LEAVING_CONFIRM_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_MISSING_SUBMIT_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_MISSING_SUBMIT_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_MISSING_SUBMIT_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventParams.CHANNEL
import com.dortaro.supply.foundation.amplitude.setup.EventParams.MESSAGE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TITLE

/**
 * Tracks analytics events related to [MarkMissingScreen], following the same pattern as the
 * mark-broken events. The class holds no state, and each method logs one event through
 * AmplitudeSetup.logEvent. The impression and leaving-confirmation events carry no channel, while
 * the exit, submit and result events do. Only the submit failure adds a title and a nullable
 * message.
 */
class MarkMissingEventsManager {
    /**
     * Logs an event that's sent when the [MarkMissingScreen] is impressed.
     */
    fun logMarkMissingImpression() =
        AmplitudeSetup.logEvent(MARK_MISSING_IMPRESSION)


    /**
     * Logs an event that's sent when the leaving confirmation bottomsheet is impressed.
     */
    fun logMarkMissingLeavingConfirmImpression() =
        AmplitudeSetup.logEvent(MARK_MISSING_LEAVING_CONFIRM_IMPRESSION)

    /**
     * Logs an event that's sent when the user taps the submit button.
     */
    fun logMarkMissingSubmitTap(channel: String?) =
        AmplitudeSetup.logEvent(MARK_MISSING_SUBMIT_TAP, CHANNEL to channel)

    /**
     * Logs an event that's sent when user taps X button on [MarkMissingScreen]
     */
    fun logMarkMissingExitTap(channel: String?) =
        AmplitudeSetup.logEvent(MARK_MISSING_EXIT_TAP, CHANNEL to channel)

    /**
     * Logs an event that's sent when the [MarkMissingScreen] successfully submits data.
     * @param channel The channel value of this [MarkMissingScreen]
     */
    fun logMarkMissingSubmitSuccess(channel: String?) =
        AmplitudeSetup.logEvent(MARK_MISSING_SUBMIT_SUCCESS, CHANNEL to channel)

    /**
     * Logs an event that's sent when the [MarkMissingScreen] isn't able to submit data.
     * @param channel The channel value of this [MarkMissingScreen]
     */
    fun logMarkMissingSubmitFailure(title: String, message: String?, channel: String?) =
        AmplitudeSetup.logEvent(
            MARK_MISSING_SUBMIT_FAILURE,
            MESSAGE to message,
            CHANNEL to channel,
            TITLE to title,
        )
}
