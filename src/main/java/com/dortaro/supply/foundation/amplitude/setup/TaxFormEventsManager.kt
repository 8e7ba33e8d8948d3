/*
 * Records the tax info screen flow through AmplitudeSetup.logEvent: the impression, the outcome of
 * fetching the form, the submit tap, the outcome of the update, and the exit tap. Success and
 * error are separate event names rather than one event with a status flag. The fetch success event
 * is the only one that carries data.
 */
package com.dortaro.supply.foundation.amplitude.setup

class TaxFormEventsManager {

    fun logTaxInfoScreenImpression() {
        AmplitudeSetup.logEvent(EventNames.TAX_INFO_SCREEN_IMPRESSION)
    }

    /**
     * formType is forwarded unchanged under FORM_TYPE; the matching error method takes no
     * arguments.
     */
    fun logTaxInfoFetchTaxFormSuccess(formType: String) {
        AmplitudeSetup.logEvent(
            EventNames.TAX_INFO_FETCH_TAX_FORM_SUCCESS,
            EventParams.FORM_TYPE to formType
        )
    }

    fun logTaxInfoFetchTaxFormError() {
        AmplitudeSetup.logEvent(EventNames.TAX_INFO_FETCH_TAX_FORM_ERROR)
    }

    fun logTaxInfoScreenSubmitButtonTap() {
        AmplitudeSetup.logEvent(EventNames.TAX_INFO_SCREEN_SUBMIT_BUTTON_TAP)
    }

    fun logTaxInfoUpdateTaxInfoSuccess() {
        AmplitudeSetup.logEvent(EventNames.TAX_INFO_UPDATE_TAX_INFO_SUCCESS)
    }

    fun logTaxInfoUpdateTaxInfoError() {
        AmplitudeSetup.logEvent(EventNames.TAX_INFO_UPDATE_TAX_INFO_ERROR)
    }

    fun logTaxInfoScreenExitButtonTap() {
        AmplitudeSetup.logEvent(EventNames.TAX_INFO_SCREEN_EXIT_BUTTON_TAP)
    }
}
