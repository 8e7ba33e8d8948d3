/*
 * Holds the optional time range, driver and task type for the summary, and any of them may be
 * null.
 */
package com.dortaro.supply.earningsv2.summary

import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange

data class EarningsV2SummaryParam(
    val currentTimeRange : TimeRange?,
    val driver : EarningsDriver?,
    val taskType : EarningsTaskType?
)
