/*
 * Logs the all-drivers earnings screen: one impression event carrying the period and record
 * context, and one event for each driver tap.
 */
package com.dortaro.supply.foundation.amplitude.setup

internal class EarningsV2AllDriversEventsManager {

    /**
     * All four arguments are nullable and forwarded as is, so the logEvent call is made even when
     * any of them is null.
     */
    fun logEarningsV2AllDriversImpression(transferRecordId: String?, taskType: String?, startTime: String?, endTime: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_ALL_DRIVERS_IMPRESSION,
            EventParams.START_TIME to startTime,
            EventParams.END_TIME to endTime,
            EventParams.TASK_TYPE to taskType,
            EventParams.TRANSFER_RECORD_ID to transferRecordId,
        )
    }

    fun logEarningsV2AllDriversDriverTap(juicerToken: String?) {
        AmplitudeSetup.logEvent(
            EventNames.EARNINGS_V2_ALL_DRIVERS_DRIVER_TAP,
            EventParams.JUICER_TOKEN to juicerToken
        )
    }

}
