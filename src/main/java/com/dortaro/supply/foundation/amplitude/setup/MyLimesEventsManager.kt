/*
 * Reports task screen activity as analytics events: views, dismissal, taps, and the success or
 * failure of fetches and battery unlocks. Every method forwards one fixed EventNames constant,
 * plus any EventParams pairs, to AmplitudeSetup.logEvent and returns its result. The class holds
 * no state, so calls may come in any order.
 */
package com.dortaro.supply.foundation.amplitude.setup

class MyLimesEventsManager {
    fun logMyTasksImpression() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_IMPRESSION)

    fun logMyTasksDismiss() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_DISMISS)

    /**
     * The tab string goes out as given under EventParams.TAB, the same key
     * logMyTasksFetchTabFailure uses, so both events carry the tab under one name.
     */
    fun logMyTasksTabImpression(tab: String) =
        AmplitudeSetup.logEvent(
            EventNames.MY_TASKS_TAB_IMPRESSION,
            EventParams.TAB to tab
        )

    /**
     * The card type is sent without change under EventParams.TYPE.
     */
    fun logMyTasksCardTap(type: String) =
        AmplitudeSetup.logEvent(
            EventNames.MY_TASKS_CARD_TAP,
            EventParams.TYPE to type
        )

    fun logMyTasksHelpButtonTap() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_HELP_BUTTON_TAP)

    //Fetch tab info
    fun logMyTasksFetchTabInfoSuccess() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_FETCH_TAB_INFO_SUCCESS)

    fun logMyTasksFetchTabInfoFailure(title: String, message: String?) =
        AmplitudeSetup.logEvent(
            EventNames.MY_TASKS_FETCH_TAB_INFO_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.TITLE to title
        )

    //Fetch tab
    fun logMyTasksFetchTabSuccess() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_FETCH_TAB_SUCCESS)

    /**
     * Unlike the other failure events here, this one adds the failing tab as a third pair; message
     * may be null and is passed on as it is, while title and tab cannot be null.
     */
    fun logMyTasksFetchTabFailure(title: String, message: String?, tab: String) =
        AmplitudeSetup.logEvent(
            EventNames.MY_TASKS_FETCH_TAB_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.TAB to tab,
            EventParams.TITLE to title
        )

    //Unlock battery
    fun logMyTasksUnlockBatterySuccess() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_UNLOCK_BATTERY_SUCCESS)

    fun logMyTasksUnlockBatteryFailure(title: String, message: String?) =
        AmplitudeSetup.logEvent(
            EventNames.MY_TASKS_UNLOCK_BATTERY_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.TITLE to title
        )

    //Mark broken
    fun logMyTasksMarkBrokenTap() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_MARK_BROKEN_TAP)

    // Mark missing
    fun logMyTasksMarkMissingTap() =
        AmplitudeSetup.logEvent(EventNames.MY_TASKS_MARK_MISSING_TAP)
}
