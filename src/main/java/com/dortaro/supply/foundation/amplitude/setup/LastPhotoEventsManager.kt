package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.LAST_PHOTO_CLOSE_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LAST_PHOTO_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LAST_PHOTO_NO_PHOTO_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventParams.MESSAGE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TITLE

/**
 * Only the no-photo event carries properties; the impression and close events send the name alone.
 */
class LastPhotoEventsManager {

    /**
     * Triggered: when last photo view displayed
     * Target: [EventNames.LAST_PHOTO_IMPRESSION]
     */
    fun logLastPhotoImpression() {
        AmplitudeSetup.logEvent(LAST_PHOTO_IMPRESSION)
    }

    /**
     * Triggered: when user taps the close button on last photo view
     * Target: [EventNames.LAST_PHOTO_CLOSE_TAP]
     */
    fun logLastPhotoCloseTap() {
        AmplitudeSetup.logEvent(LAST_PHOTO_CLOSE_TAP)
    }

    /**
     * Triggered: when last photo view displayed and there is no photo
     * Target: [EventNames.LAST_PHOTO_NO_PHOTO_IMPRESSION]
     */
    fun logLastPhotoNoPhotoImpression(title: String, message: String?) {
        // Title is required and message is optional. A null message is still sent under MESSAGE.
        AmplitudeSetup.logEvent(
            LAST_PHOTO_NO_PHOTO_IMPRESSION,
            MESSAGE to message,
            TITLE to title
        )
    }
}
