/*
 * Logs email and password login outcomes to analytics. A failure sends the required title and a
 * nullable message as EventParams pairs.
 */
package com.dortaro.supply.foundation.amplitude.setup

class EmailPasswordLoginEventsManager {


    fun logEmailPasswordLoginLoginSuccess() {
        AmplitudeSetup.logEvent(EventNames.EMAIL_PASSWORD_LOGIN_LOGIN_SUCCESS)
    }

    fun logEmailPasswordLoginLoginFailure(title: String, message: String?) {
        AmplitudeSetup.logEvent(EventNames.EMAIL_PASSWORD_LOGIN_LOGIN_FAILURE, EventParams.MESSAGE to message, EventParams.TITLE to title)
    }

}
