package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_ADD_PHOTO_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_DELETE_PHOTO_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_EXIT_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_FETCH_DATA_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_FETCH_DATA_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_LEAVING_CONFIRM_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_SUBMIT_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_SUBMIT_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MARK_BROKEN_SUBMIT_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventParams.CHANNEL
import com.dortaro.supply.foundation.amplitude.setup.EventParams.MESSAGE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TITLE

/**
 * Tracks analytics events related to [MarkBrokenScreen]. The class holds no state, and each method
 * logs exactly one event through AmplitudeSetup.logEvent. Most events carry the screen's channel
 * so they can be grouped by how the screen was opened. The leaving-confirmation and photo
 * add/delete events carry no channel, so any grouping by channel will leave them out. Channel and
 * failure message may be null and are passed on as they are. The failure events send title,
 * message and channel together so an error can be matched to its entry point. Adding a parameter
 * here changes the event's properties but not its name.
 */
class MarkBrokenEventsManager {
    /**
     * Logs an event that's sent when the [MarkBrokenScreen] is impressed by a [channel].
     */
    fun logMarkBrokenImpression(channel: String?) =
        AmplitudeSetup.logEvent(MARK_BROKEN_IMPRESSION, CHANNEL to channel)

    /**
     * Logs an event that's sent when the leaving confirmation bottomsheet is impressed.
     */
    fun logMarkBrokenLeavingConfirmImpression() =
        AmplitudeSetup.logEvent(MARK_BROKEN_LEAVING_CONFIRM_IMPRESSION)

    /**
     * Logs an event that's sent when the user taps the submit button.
     */
    fun logMarkBrokenSubmitTap(channel: String?) =
        AmplitudeSetup.logEvent(MARK_BROKEN_SUBMIT_TAP, CHANNEL to channel)

    /**
     * Logs an event that's sent when user taps X button on [MarkBrokenScreen]
     */
    fun logMarkBrokenExitTap(channel: String?) =
        AmplitudeSetup.logEvent(MARK_BROKEN_EXIT_TAP, CHANNEL to channel)

    /**
     * Logs an event that's sent when the user taps to add a photo.
     */
    fun logMarkBrokenAddPhotoTap() =
        AmplitudeSetup.logEvent(MARK_BROKEN_ADD_PHOTO_TAP)

    /**
     * Logs an event that's sent when the user taps to delete a photo.
     */
    fun logMarkBrokenDeletePhotoTap() =
        AmplitudeSetup.logEvent(MARK_BROKEN_DELETE_PHOTO_TAP)

    /**
     * Logs an event that's sent when the [MarkBrokenScreen] successfully fetches its initial data.
     * @param channel The channel value of this [MarkBrokenScreen]
     */
    fun logMarkBrokenFetchDataSuccess(channel: String?) =
        AmplitudeSetup.logEvent(MARK_BROKEN_FETCH_DATA_SUCCESS, CHANNEL to channel)

    /**
     * Logs an event that's sent when the [MarkBrokenScreen] isn't able to fetch its initial data.
     * @param channel The channel value of this [MarkBrokenScreen]
     */
    fun logMarkBrokenFetchDataFailure(title: String, message: String?, channel: String?) =
        AmplitudeSetup.logEvent(
            MARK_BROKEN_FETCH_DATA_FAILURE,
            MESSAGE to message,
            CHANNEL to channel,
            TITLE to title,
        )

    /**
     * Logs an event that's sent when the [MarkBrokenScreen] successfully submits data.
     * @param channel The channel value of this [MarkBrokenScreen]
     */
    fun logMarkBrokenSubmitSuccess(channel: String?) =
        AmplitudeSetup.logEvent(MARK_BROKEN_SUBMIT_SUCCESS, CHANNEL to channel)

    /**
     * Logs an event that's sent when the [MarkBrokenScreen] isn't able to submit data.
     * @param channel The channel value of this [MarkBrokenScreen]
     */
    fun logMarkBrokenSubmitFailure(title: String, message: String?, channel: String?) =
        AmplitudeSetup.logEvent(
            MARK_BROKEN_SUBMIT_FAILURE,
            MESSAGE to message,
            CHANNEL to channel,
            TITLE to title,
        )
}
