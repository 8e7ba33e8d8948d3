/*
 * Formats a Date as yyyy-MM-dd'T'HH:mm:ss in the default time zone, with an offset like -0800.
 */
package com.dortaro.supply.earningsv2.summary.timepicker

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.dateToIsoString(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    return dateFormat.format(this)
}
