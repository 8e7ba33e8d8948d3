/*
 * Records the verification login flow through AmplitudeSetup.logEvent: the impression, the
 * dismiss, the next and resend taps, and the success and failure outcomes of both sending the code
 * and logging in. The success events send only a name. The failure events attach the title and
 * message they were given. The class holds no state, so callers decide the order of events.
 */
package com.dortaro.supply.foundation.amplitude.setup

class VerificationLoginEventsManager {

    fun logVerificationLoginImpression() {
        AmplitudeSetup.logEvent(EventNames.VERIFICATION_LOGIN_IMPRESSION)
    }

    fun logVerificationLoginDismiss() {
        AmplitudeSetup.logEvent(EventNames.VERIFICATION_LOGIN_DISMISS)
    }

    fun logVerificationLoginNextButtonTap() {
        AmplitudeSetup.logEvent(EventNames.VERIFICATION_LOGIN_NEXT_BUTTON_TAP)
    }

    fun logVerificationLoginResendButtonTap() {
        AmplitudeSetup.logEvent(EventNames.VERIFICATION_LOGIN_RESEND_BUTTON_TAP)
    }

    fun logVerificationLoginSendCodeSuccess() {
        AmplitudeSetup.logEvent(EventNames.VERIFICATION_LOGIN_SEND_CODE_SUCCESS)
    }

    /**
     * The title is required, but the message is nullable and is passed as is, so the MESSAGE pair
     * may hold null; the login failure method below follows the same rule.
     */
    fun logVerificationLoginSendCodeFailure(title: String, message: String?) {
        AmplitudeSetup.logEvent(
            EventNames.VERIFICATION_LOGIN_SEND_CODE_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.TITLE to title,
        )
    }

    fun logVerificationLoginLoginSuccess() {
        AmplitudeSetup.logEvent(EventNames.VERIFICATION_LOGIN_LOGIN_SUCCESS)
    }

    fun logVerificationLoginLoginFailure(title: String, message: String?) {
        AmplitudeSetup.logEvent(
            EventNames.VERIFICATION_LOGIN_LOGIN_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.TITLE to title,
        )
    }

}
