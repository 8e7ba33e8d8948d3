/*
 * Describes a span with optional Calendar bounds and an optional label, tagged with a mode.
 * Because equality is by instance, indexOf or contains on a list finds only the same object.
 */
package com.dortaro.supply.earningsv2.summary.timepicker

import com.dortaro.supply.domain.app.time.TimeRangeMode
import com.dortaro.suppply.ui.model.StringWrapper
import java.util.Calendar

data class TimeRange(
    val startTime: Calendar?,
    val endTime: Calendar?,
    val displayString: StringWrapper?,
    val mode: TimeRangeMode
) {
    // Identity equality: distinct instances are never equal
    override fun equals(other: Any?): Boolean = super.equals(other)
}
