/*
 * Week and month ranges to pick from, plus an optional current range.
 */
package com.dortaro.supply.earningsv2.summary.timepicker

data class EarningsV2TimePickerModel(
    val weeks: List<TimeRange>,
    val months: List<TimeRange>,
    val currentTimeRange: TimeRange?,
)
