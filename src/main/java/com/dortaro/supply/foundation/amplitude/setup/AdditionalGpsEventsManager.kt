/*
 * Reports the additional-GPS screen and its two fetches (additional GPS pins and last photo) to
 * analytics, one method per outcome, each delegating to AmplitudeSetup.logEvent with its own event
 * name. Both failure methods share the same status code, title and message shape.
 */
package com.dortaro.supply.foundation.amplitude.setup

class AdditionalGpsEventsManager {

    fun logAdditionalGPSImpression() {
        AmplitudeSetup.logEvent(EventNames.ADDITIONAL_GPS_IMPRESSION)
    }

    /**
     * The token and coordinates are left out of the event when null, so a dismissal without a
     * location still logs with just the duration.
     */
    fun logAdditionalGPSDismiss(durationMillisecond: Int, taskToken: String?, latitude: Double?, longitude: Double?) {
        AmplitudeSetup.logEvent(
            EventNames.ADDITIONAL_GPS_DISMISS, EventParams.TASK_TOKEN to taskToken, EventParams.LONGITUDE to longitude,
            EventParams.DURATION_MILLISECOND to durationMillisecond, EventParams.LATITUDE to latitude
        )
    }

    fun logAdditionalGPSFetchAdditionalGPSSuccess(taskToken: String, additionalGpsPins: String) {
        AmplitudeSetup.logEvent(EventNames.ADDITIONAL_GPS_FETCH_ADDITIONAL_GPS_SUCCESS, EventParams.TASK_TOKEN to taskToken, EventParams.ADDITIONAL_GPS_PINS to additionalGpsPins)
    }

    /**
     * message is optional: when it is null, only the status code and title reach the event.
     */
    fun logAdditionalGPSFetchAdditionalGPSFailure(statusCode: Int, title: String, message: String?) {
        AmplitudeSetup.logEvent(EventNames.ADDITIONAL_GPS_FETCH_ADDITIONAL_GPS_FAILURE, EventParams.MESSAGE to message, EventParams.STATUS_CODE to statusCode, EventParams.TITLE to title)
    }

    fun logAdditionalGPSFetchLastPhotoSuccess() {
        AmplitudeSetup.logEvent(EventNames.ADDITIONAL_GPS_FETCH_LAST_PHOTO_SUCCESS)
    }

    fun logAdditionalGPSFetchLastPhotoFailure(statusCode: Int, title: String, message: String?) {
        AmplitudeSetup.logEvent(EventNames.ADDITIONAL_GPS_FETCH_LAST_PHOTO_FAILURE, EventParams.MESSAGE to message, EventParams.STATUS_CODE to statusCode, EventParams.TITLE to title)
    }
}
