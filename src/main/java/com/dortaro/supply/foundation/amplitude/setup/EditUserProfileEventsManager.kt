/*
 * Reports edit user profile and contact verification screen events to analytics through
 * AmplitudeSetup.logEvent, with one fixed EventNames constant per method. Impressions and the name
 * save success send no properties. Phone and email saves also send ISVERIFYFLOW, so the same save
 * events cover both plain edits and the verify flow, told apart by that flag.
 */
package com.dortaro.supply.foundation.amplitude.setup

class EditUserProfileEventsManager {

    fun logEditUserProfileImpression() {
        AmplitudeSetup.logEvent(EventNames.EDIT_USER_PROFILE_IMPRESSION)
    }

    fun logVerifyPhoneImpression() {
        AmplitudeSetup.logEvent(EventNames.VERIFY_PHONE_IMPRESSION)
    }

    fun logVerifyEmailImpression() {
        AmplitudeSetup.logEvent(EventNames.VERIFY_EMAIL_IMPRESSION)
    }

    fun logEditUserProfileSaveNameSuccess() {
        AmplitudeSetup.logEvent(EventNames.EDIT_USER_PROFILE_SAVE_NAME_SUCCESS)
    }

    /**
     * isverifyflow is sent as a Boolean value, not a string, under EventParams.ISVERIFYFLOW.
     */
    fun logEditUserProfileSavePhoneSuccess(isverifyflow:Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.EDIT_USER_PROFILE_SAVE_PHONE_SUCCESS,
            EventParams.ISVERIFYFLOW to isverifyflow
        )
    }

    fun logEditUserProfileSaveEmailSuccess(isverifyflow:Boolean) {
        AmplitudeSetup.logEvent(
            EventNames.EDIT_USER_PROFILE_SAVE_EMAIL_SUCCESS,
            EventParams.ISVERIFYFLOW to isverifyflow
        )
    }

    /**
     * statusCode is required, while message may be null and is still paired with
     * EventParams.MESSAGE. The phone and email failures add the verify flow flag to the same pair
     * list.
     */
    fun logEditUserProfileSaveNameFailure(statusCode: String, message: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EDIT_USER_PROFILE_SAVE_NAME_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.STATUS_CODE to statusCode)
    }

    fun logEditUserProfileSavePhoneFailure(isverifyflow:Boolean, statusCode: String, message: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EDIT_USER_PROFILE_SAVE_PHONE_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.STATUS_CODE to statusCode,
            EventParams.ISVERIFYFLOW to isverifyflow
        )
    }

    fun logEditUserProfileSaveEmailFailure(isverifyflow:Boolean, statusCode: String, message: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EDIT_USER_PROFILE_SAVE_EMAIL_FAILURE,
            EventParams.MESSAGE to message,
            EventParams.STATUS_CODE to statusCode,
            EventParams.ISVERIFYFLOW to isverifyflow
        )
    }
}
