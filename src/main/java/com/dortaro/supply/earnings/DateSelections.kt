/*
 * Lists the date ranges the earnings screen offers, pairing each with a display string resource
 * and a fixed preset key.
 */
package com.dortaro.supply.earnings

import androidx.annotation.StringRes
import com.dortaro.suppply.ui.R

enum class DateSelections(
    @StringRes val stringResId: Int,
    val presetString: String,

) {
    LAST_24(R.string.last_24_hours, "last_24_hours"),
    CURRENT_WEEK(R.string.current_week, "current_week"),
    /**
     * The key and the resource names differ here: "last" versus "previous".
     */
    LAST_WEEK(R.string.previous_week, "last_week"),
    CURRENT_MONTH(R.string.current_month, "current_month"),
    LAST_MONTH(R.string.previous_month, "last_month")
}
