/*
 * Records account-screen analytics by forwarding one fixed event name per method to
 * AmplitudeSetup.logEvent; only the email and phone edit taps add a parameter.
 */
package com.dortaro.supply.foundation.amplitude.setup

class AccountEventsManager {

    fun logAccountImpression() {
        AmplitudeSetup.logEvent(EventNames.ACCOUNT_IMPRESSION)
    }

    fun logAccountLogoutTap() {
        AmplitudeSetup.logEvent(EventNames.ACCOUNT_LOGOUT_TAP)
    }

    fun logAccountEditUsernameTap() {
        AmplitudeSetup.logEvent(EventNames.ACCOUNT_EDIT_USERNAME_TAP)
    }

    /**
     * A non-null Boolean, so false is still sent rather than dropped the way null values are.
     */
    fun logAccountEditEmailTap(isverifyflow: Boolean) {
        AmplitudeSetup.logEvent(EventNames.ACCOUNT_EDIT_EMAIL_TAP, EventParams.ISVERIFYFLOW to isverifyflow)
    }

    fun logAccountEditPhoneTap(isverifyflow: Boolean) {
        AmplitudeSetup.logEvent(EventNames.ACCOUNT_EDIT_PHONE_TAP, EventParams.ISVERIFYFLOW to isverifyflow)
    }

    fun logAccountEnterTaxInfoTap() {
        AmplitudeSetup.logEvent(EventNames.ACCOUNT_ENTER_TAX_INFO_TAP)
    }
}
