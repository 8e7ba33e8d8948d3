/*
 * Turns menu interactions, and the outcomes of the current-user and menu fetches, into analytics
 * calls by passing one fixed EventNames constant to AmplitudeSetup.logEvent and returning its
 * result. The class keeps no state, so any instance serves equally and the calls need no set
 * order.
 */
package com.dortaro.supply.foundation.amplitude.setup

class MenuEventsManager {
    fun logMenuImpression() =
        AmplitudeSetup.logEvent(EventNames.MENU_IMPRESSION)

    fun logMenuAccountTap() =
        AmplitudeSetup.logEvent(EventNames.MENU_ACCOUNT_TAP)

    fun logMenuSettingsTap() =
        AmplitudeSetup.logEvent(EventNames.MENU_SETTINGS_TAP)

    fun logMenuLearningCenterTap() =
        AmplitudeSetup.logEvent(EventNames.MENU_LEARNING_CENTER_TAP)

    //Fetch current user
    fun logMenuFetchCurrentUserSuccess() =
        AmplitudeSetup.logEvent(EventNames.MENU_FETCH_CURRENT_USER_SUCCESS)

    /**
     * Failure events add the message and title as EventParams pairs; message may be null and is
     * handed on as it is, while the signature requires a title.
     */
    fun logMenuFetchCurrentUserFailure(title: String, message: String?) =
        AmplitudeSetup.logEvent(
            EventNames.MENU_FETCH_CURRENT_USER_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.TITLE to title
        )

    //Fetch menu
    fun logMenuFetchMenuSuccess() =
        AmplitudeSetup.logEvent(EventNames.MENU_FETCH_MENU_SUCCESS)

    fun logMenuFetchMenuFailure(title: String, message: String?) =
        AmplitudeSetup.logEvent(
            EventNames.MENU_FETCH_MENU_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.TITLE to title
        )
}
