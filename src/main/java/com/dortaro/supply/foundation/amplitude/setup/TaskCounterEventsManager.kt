/*
 * Sends the two task counter events, the counter's impression and its rendered update, to
 * AmplitudeSetup.logEvent, with no parameters and no state.
 */
package com.dortaro.supply.foundation.amplitude.setup

class TaskCounterEventsManager {
    fun logTaskCounterImpression() {
        AmplitudeSetup.logEvent(EventNames.TASK_COUNTER_IMPRESSION)
    }

    fun logTaskCounterRenderedUpdate() {
        AmplitudeSetup.logEvent(EventNames.TASK_COUNTER_RENDERED_UPDATE)
    }
}
