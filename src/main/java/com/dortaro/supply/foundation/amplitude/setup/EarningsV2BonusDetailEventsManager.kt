/*
 * Logs the bonus-detail screen's impression, its back-button tap and the success or failure of its
 * details request, each through a single AmplitudeSetup.logEvent call.
 */
package com.dortaro.supply.foundation.amplitude.setup

internal class EarningsV2BonusDetailEventsManager {

    fun logEarningsV2BonusDetailImpression(bonusId: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_BONUS_DETAIL_IMPRESSION,
            EventParams.BONUS_ID to bonusId
        )
    }

    fun logEarningsV2BonusBackButtonTap() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_BONUS_BACK_BUTTON_TAP)
    }

    fun logEarningsV2BonusDetailsAPISuccess() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_BONUS_DETAILS_API_SUCCESS)
    }

    /**
     * errorCode is required but status may be null; the success event sends no parameters, so only
     * failures carry diagnostic values.
     */
    fun logEarningsV2BonusDetailsAPIFailed(errorCode: String, status: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_BONUS_DETAILS_API_FAILED,
            EventParams.STATUS to status,
            EventParams.ERROR_CODE to errorCode,
        )
    }

}
