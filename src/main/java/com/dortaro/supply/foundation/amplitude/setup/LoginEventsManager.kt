package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_DISMISS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_EMAIL_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_GOOGLE_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_PASSWORD_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_PHONE_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_SIGN_UP_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_SIGN_UP_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_SIGN_UP_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_SSO_LOGIN_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_SSO_LOGIN_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_SWITCH_TO_EXTERNAL_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.LOGIN_SWITCH_TO_INTERNAL_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventParams.ACTION
import com.dortaro.supply.foundation.amplitude.setup.EventParams.MESSAGE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.STATUS
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TITLE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TYPE

/**
 * Most login events are plain taps and impressions with no properties. Only the SSO failure and
 * the two sign-up outcomes carry values.
 */
class LoginEventsManager {

    /**
     * Triggered: when login view displayed
     * Target: [LOGIN_IMPRESSION]
     */
    fun logLoginImpression() {
        AmplitudeSetup.logEvent(LOGIN_IMPRESSION)
    }

    /**
     * Triggered: when user dismisses the login view
     * Target: [LOGIN_DISMISS]
     */
    fun logLoginDismiss() {
        AmplitudeSetup.logEvent(LOGIN_DISMISS)
    }

    /**
     * Triggered: when user tap on the Phone button
     * Target: [LOGIN_PHONE_BUTTON_TAP]
     */
    fun logLoginPhoneButtonTap() {
        AmplitudeSetup.logEvent(LOGIN_PHONE_BUTTON_TAP)
    }

    /**
     * Triggered: when user tap on the Email button
     * Target: [LOGIN_EMAIL_BUTTON_TAP]
     */
    fun logLoginEmailButtonTap() {
        AmplitudeSetup.logEvent(LOGIN_EMAIL_BUTTON_TAP)
    }

    /**
     * Triggered: when user tap on the Google button
     * Target: [LOGIN_GOOGLE_BUTTON_TAP]
     */
    fun logLoginGoogleButtonTap() {
        AmplitudeSetup.logEvent(LOGIN_GOOGLE_BUTTON_TAP)
    }

    /**
     * Triggered: when user tap on the Password button
     * Target: [LOGIN_PASSWORD_BUTTON_TAP]
     */
    fun logLoginPasswordButtonTap() {
        AmplitudeSetup.logEvent(LOGIN_PASSWORD_BUTTON_TAP)
    }

    /**
     * Triggered: when user tap on the Sign Up button
     * Target: [LOGIN_SIGN_UP_BUTTON_TAP]
     */
    fun logLoginSignUpButtonTap() {
        AmplitudeSetup.logEvent(LOGIN_SIGN_UP_BUTTON_TAP)
    }

    /**
     * Triggered: when user tap on the External Sign In button
     * Target: [LOGIN_SWITCH_TO_EXTERNAL_BUTTON_TAP]
     */
    fun logLoginSwitchToExternalButtonTap() {
        AmplitudeSetup.logEvent(LOGIN_SWITCH_TO_EXTERNAL_BUTTON_TAP)
    }

    /**
     * Triggered: when user tap on the Internal Sign In button
     * Target: [LOGIN_SWITCH_TO_INTERNAL_BUTTON_TAP]
     */
    fun logLoginSwitchToInternalButtonTap() {
        AmplitudeSetup.logEvent(LOGIN_SWITCH_TO_INTERNAL_BUTTON_TAP)
    }

    /**
     * Triggered: when SSO login successful
     * Target: [LOGIN_SSO_LOGIN_SUCCESS]
     */
    fun logLoginSSOLoginSuccess() {
        // SSO success sends no properties, while the failure event adds STATUS.
        AmplitudeSetup.logEvent(LOGIN_SSO_LOGIN_SUCCESS)
    }

    /**
     * Triggered: when SSO login failed
     * Target: [LOGIN_SSO_LOGIN_FAILURE]
     */
    fun logLoginSSOLoginFailure(status: String?) {
        // Status is optional, so an SSO failure is logged even when no status is known, with the
        // STATUS pair holding null.
        AmplitudeSetup.logEvent(LOGIN_SSO_LOGIN_FAILURE, STATUS to status)
    }

    /**
     * Triggered: when sign up succeeded
     * Target: [LOGIN_SIGN_UP_SUCCESS]
     */
    fun logLoginSignUpSuccess(type: String, action: String) {
        // Sign-up success sends ACTION and TYPE while sign-up failure sends TITLE and MESSAGE, so
        // the two outcomes share no keys. Both type and action are required here.
        AmplitudeSetup.logEvent(LOGIN_SIGN_UP_SUCCESS, ACTION to action, TYPE to type)
    }

    /**
     * Triggered: when sign up failed
     * Target: [LOGIN_SIGN_UP_FAILURE]
     */
    fun logLoginSignUpFailure(title: String, message: String?) {
        // Title is required and message is optional. This matches the no-photo event in
        // LastPhotoEventsManager, which uses the same TITLE and MESSAGE keys.
        AmplitudeSetup.logEvent(LOGIN_SIGN_UP_FAILURE, MESSAGE to message, TITLE to title)
    }
}
