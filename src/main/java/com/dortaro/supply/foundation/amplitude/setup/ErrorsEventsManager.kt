/*
 * Logs API request errors and response decoding errors to analytics through
 * AmplitudeSetup.logEvent, tagging each with the request url.
 */
package com.dortaro.supply.foundation.amplitude.setup

class ErrorsEventsManager {

    /**
     * errorCode is an Int here, unlike the String error codes the other managers send under
     * EventParams.ERROR_CODE. requestId may be null.
     */
    fun logAPIServiceRequestError(
        url: String,
        errorCode: Int,
        debugInfo: String,
        requestId: String?
    ) {
        AmplitudeSetup.logEvent(
            EventNames.API_SERVICE_REQUEST_ERROR,
            EventParams.DEBUG_INFO to debugInfo,
            EventParams.REQUEST_ID to requestId,
            EventParams.URL to url,
            EventParams.ERROR_CODE to errorCode
        )
    }

    fun logAPIServiceDecodingError(url: String, debugInfo: String?) {
        AmplitudeSetup.logEvent(
            EventNames.API_SERVICE_DECODING_ERROR,
            EventParams.DEBUG_INFO to debugInfo,
            EventParams.URL to url,
        )
    }
}
