/*
 * Logs phone-login screen shown, dismissed and next-tapped events, each as a bare event name with
 * no parameters.
 */
package com.dortaro.supply.foundation.amplitude.setup

class PhoneLoginEventsManager {

  fun logPhoneLoginImpression() {
    AmplitudeSetup.logEvent(EventNames.PHONE_LOGIN_IMPRESSION)
  }

  fun logPhoneLoginDismiss() {
    AmplitudeSetup.logEvent(EventNames.PHONE_LOGIN_DISMISS)
  }

  fun logPhoneLoginNextButtonTap() {
    AmplitudeSetup.logEvent(EventNames.PHONE_LOGIN_NEXT_BUTTON_TAP)
  }
}
