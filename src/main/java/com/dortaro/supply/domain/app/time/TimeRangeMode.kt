/*
 * Lists the time range modes, each paired with a lowercase string key.
 */
package com.dortaro.supply.domain.app.time

enum class TimeRangeMode(val mode: String) {
    WEEK("week"),
    MONTH("month"),
    CUSTOM("custom");
}
