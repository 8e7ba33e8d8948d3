/*
 * Logs the bonus list being shown and a tap on one bonus, whose nullable id is passed through
 * unchanged.
 */
package com.dortaro.supply.foundation.amplitude.setup

internal class EarningsV2BonusListEventsManager {

    fun logEarningsV2BonusListImpression() {
        AmplitudeSetup.logEvent(EventNames.EARNINGS_V2_BONUS_LIST_IMPRESSION)
    }

    fun logEarningsV2BonusListBonusTap(bonusId: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_BONUS_LIST_BONUS_TAP,
            EventParams.BONUS_ID to bonusId,
        )
    }

}
