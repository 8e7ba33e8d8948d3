/*
 * Records the task bottom sheet's lifecycle and button taps through AmplitudeSetup.logEvent. The
 * impression and dismiss calls send only an event name, and the action tap adds a caller-supplied
 * string.
 */
package com.dortaro.supply.foundation.amplitude.setup

class TaskBottomSheetEventsManager {
    fun logTaskBottomSheetImpression() {
        AmplitudeSetup.logEvent(EventNames.TASK_BOTTOM_SHEET_IMPRESSION)
    }

    fun logTaskBottomSheetDismiss() {
        AmplitudeSetup.logEvent(EventNames.TASK_BOTTOM_SHEET_DISMISS)
    }

    /**
     * The action string is forwarded unchanged under the ACTION key.
     */
    fun logTaskBottomSheetActionTap(action: String) {
        AmplitudeSetup.logEvent(
            EventNames.TASK_BOTTOM_SHEET_ACTION_TAP,
            EventParams.ACTION to action
        )
    }
}
