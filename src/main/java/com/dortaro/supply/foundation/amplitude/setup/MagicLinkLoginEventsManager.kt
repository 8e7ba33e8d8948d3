package com.dortaro.supply.foundation.amplitude.setup

import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_DISMISS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_EMAIL_DEEPLINK
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_LOGIN_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_LOGIN_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_NEXT_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_OPEN_EMAIL_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_RESEND_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_SEND_LINK_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_SEND_LINK_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_SENT_IMPRESSION
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_SUBMIT_BUTTON_TAP
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_SUBMIT_FAILURE
import com.dortaro.supply.foundation.amplitude.setup.EventNames.MAGIC_LINK_LOGIN_SUBMIT_SUCCESS
import com.dortaro.supply.foundation.amplitude.setup.EventParams.MESSAGE
import com.dortaro.supply.foundation.amplitude.setup.EventParams.TITLE

/**
 * Tracks analytics events related to [MagicLinkLoginFeature].
 */
class MagicLinkLoginEventsManager {
	/**
	 * Logs an event that's sent when the [MagicLinkLoginReadyEmailScreen] becomes visible to the user.
	 */
	fun logMagicLinkLoginImpression() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_IMPRESSION)

	/**
	 * Logs an event that's sent when the [MagicLinkLoginCheckEmailScreen] becomes visible to the user.
	 */
	fun logMagicLinkLoginSentImpression() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_SENT_IMPRESSION)

	/**
	 * Logs an event that's sent when the user dismisses the login [MagicLinkLoginNavEntryPoint].
	 */
	fun logMagicLinkLoginDismiss() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_DISMISS)

	/**
	 * Logs an event that's sent when the user taps the "Next" button on [MagicLinkLoginReadyEmailScreen]
	 */
	fun logMagicLinkLoginNextButtonTap() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_NEXT_BUTTON_TAP)


	/**
	 * Logs an event that's sent when the user taps the "Resend button" on [MagicLinkLoginCheckEmailScreen]
	 */
	fun logMagicLinkLoginResendButtonTap() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_RESEND_BUTTON_TAP)

	/**
	 * Logs an event that's sent when the user taps the "Open Email" button on [MagicLinkLoginCheckEmailScreen]
	 */
	fun logMagicLinkLoginOpenEmailButtonTap() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_OPEN_EMAIL_BUTTON_TAP)

	/**
	 * Logs an event that's sent when the user taps the "Submit" button on [MagicLinkLoginCheckEmailScreen]
	 */
	fun logMagicLinkLoginSubmitButtonTap() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_SUBMIT_BUTTON_TAP)

	/**
	 * Logs an event that's sent when the magic link was sent successfully.
	 */
	fun logMagicLinkLoginSendLinkSuccess() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_SEND_LINK_SUCCESS)

	/**
	 * Logs an event that's sent when sending the magic link failed.
	 */
	fun logMagicLinkLoginSendLinkFailure(title: String, message: String?) =
		AmplitudeSetup.logEvent(
			MAGIC_LINK_LOGIN_SEND_LINK_FAILURE,
			MESSAGE to message,
			TITLE to title
		)

	/**
	 * Logs an event that's sent when the submit succeeded.
	 */
	fun logMagicLinkLoginSubmitSuccess() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_SUBMIT_SUCCESS)

	/**
	 * Logs an event that's sent when the submit failed.
	 */
	fun logMagicLinkLoginSubmitFailure(title: String, message: String?) =
		AmplitudeSetup.logEvent(
			MAGIC_LINK_LOGIN_SUBMIT_FAILURE,
			MESSAGE to message,
			TITLE to title
		)

	/**
	 * Logs an event that's sent when the login succeeded.
	 */
	fun logMagicLinkLoginLoginSuccess() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_LOGIN_SUCCESS)

	/**
	 * Logs an event that's sent when the login failed.
	 */
	fun logMagicLinkLoginLoginFailure() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_LOGIN_FAILURE)

	/**
	 * Logs an event that's sent when the app is opened from the e-mail deeplink.
	 */
	fun logMagicLinkLoginEmailDeeplink() =
		AmplitudeSetup.logEvent(MAGIC_LINK_LOGIN_EMAIL_DEEPLINK)

}
