/*
 * Converts between time representations for display: UTC ISO 8601 strings, offset-bearing
 * timestamps, durations in seconds or minutes, wall-clock times and relative "ago" text. Each
 * function is independent, except that millisToUtcString reuses the shared SDF formatter instead
 * of building a new one. Most output follows the device's default locale and time zone, while
 * timeAgoFromNow takes its unit words from plural resources through the Context it is given.
 */
package com.dortaro.suppply.ui.utils

import android.content.Context
import com.dortaro.suppply.ui.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil
import kotlin.math.max
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

object TimeUtil {

    const val AM_PM_FORMAT_PATTERN = "hh:mm a"
    const val MILLIS_IN_SECOND = 1000L
    const val SECONDS_IN_MINUTE = 60L
    const val MINUTES_IN_HOUR = 60

    /**
     * The pattern prints a literal Z, so the zone is forced to UTC to make that suffix true.
     */
    private val SDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    // ISO 8601 format with ending `Z` (zulu / UTC)
    fun getTimeInISO8601(date: Date): String {
        val tz = TimeZone.getTimeZone("UTC")
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        df.timeZone = tz

        return df.format(date)
    }

    /**
     * For "T10:00:00-03:00" the last sign is '-', so the id becomes "GMT-03:00". With no sign in
     * the string, UTC is used.
     */
    fun iso8601ToTimeZone(timeString: String): TimeZone {
        // The offset starts at the last '+' or '-' in the string
        val offsetIndex = max(timeString.lastIndexOf('+'), timeString.lastIndexOf('-'))
        val id: String = if (offsetIndex != -1) {
            "GMT" + timeString.substring(offsetIndex)
        } else {
            "UTC"
        }
        return TimeZone.getTimeZone(id)
    }

    fun utcToAmPm(utc: String?): String {
        if (utc.isNullOrEmpty()) return ""
        // Parsing keeps the string's own offset. withZone then moves it to UTC as the same
        // instant, and the print step shows that instant in the device zone, so "14:05Z" prints as
        // "04:05 PM" on a UTC+2 device.
        val utcDateTime = DateTime.parse(utc)
        val utcZoned = utcDateTime.withZone(DateTimeZone.UTC)
        val format = DateTimeFormat.forPattern(AM_PM_FORMAT_PATTERN)
        return format.withZone(DateTimeZone.getDefault()).print(utcZoned)
    }

    /**
     * For 3725 seconds: hours is 1, the remainder of 125 seconds is 2.08 minutes, which rounds up
     * to 3, giving "1 hr 3 mins". Input 0 gives "0 mins", and 3600 gives "1 hr 0 mins".
     */
    fun durationSecondsToDisplay(durationSeconds: Int): String {
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600).toDouble() / 60
        // We round up the minutes
        val ceilMinutes = ceil(minutes).toInt()
        val minUnit = if (ceilMinutes == 1) "min" else "mins"
        var formattedDuration = String.format(Locale.getDefault(), "%d %s", ceilMinutes, minUnit)
        if (hours > 0) {
            //add hour, if available
            val hourUnit = if (hours == 1) "hr" else "hrs"
            formattedDuration =
                String.format(Locale.getDefault(), "%d %s %s", hours, hourUnit, formattedDuration)
        }
        return formattedDuration
    }

    /**
     * Whole seconds are kept, not rounded: 3725 gives "01:02:05", and 125 gives "02:05".
     */
    fun durationSecondsToDisplayNoUnit(durationSeconds: Int): String {
        val hours = durationSeconds / 3600
        val minutes = durationSeconds % 3600 / 60
        val seconds = durationSeconds % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Minutes are not wrapped into hours, so 3725 gives "62:05".
     */
    fun durationSecondsToDigitalDisplay(durationSeconds: Int) =
        String.format(
            Locale.getDefault(),
            "%d:%02d",
            durationSeconds / SECONDS_IN_MINUTE,
            durationSeconds % SECONDS_IN_MINUTE
        )

    /**
     * For 3725: hours is 1, and the leftover 125 seconds round up to 3 minutes. %2d pads the
     * minutes with a space, giving "1h 3m".
     */
    fun durationSecondsToDigitalDisplayHourMinute(durationSeconds: Int): String {
        val hours = durationSeconds / MINUTES_IN_HOUR / SECONDS_IN_MINUTE
        val minutes = ceil(
            (durationSeconds - hours * MINUTES_IN_HOUR * SECONDS_IN_MINUTE).toDouble() / SECONDS_IN_MINUTE
        ).toLong()
        return String.format(Locale.getDefault(), "%dh%2dm", hours, minutes)
    }

    /**
     * Integer division truncates, so 90 gives 1.
     */
    fun minutesToHours(minutes: Int) = minutes / MINUTES_IN_HOUR

    /**
     * The input counts minutes since midnight: 810 splits into 13 and 30, which is shown as "1:30
     * PM".
     */
    fun minutesToAmPm(minutes: Int): String {
        val hours = minutes / MINUTES_IN_HOUR
        val minute = minutes % MINUTES_IN_HOUR
        return hourMinuteToAmPm(hours, minute)
    }

    fun hourMinuteToAmPm(hour: Int, minute: Int): String {
        val simpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
        // The date fields are placeholders, since the pattern prints only hour, minute and marker.
        // Assigning this calendar to the formatter keeps the hour and minute as given.
        val gregorianCalendar = GregorianCalendar(0, 0, 0, hour, minute)
        simpleDateFormat.calendar = gregorianCalendar
        return simpleDateFormat.format(gregorianCalendar.time)
    }

    /**
     * Only the largest unit that reaches 1 is printed, followed by its plural suffix. For example,
     * 3 days and 5 hours takes the days branch and prints the days count with the day suffix. The
     * count is passed to getQuantityString so the resource can pick the right plural form.
     */
    fun timeAgoFromNow(time: DateTime?, context: Context): String {
        // Removing years folds them into months, so 14 months reads as months rather than a year
        // and two months.
        val period = Period(time, DateTime.now(), PeriodType.standard().withYearsRemoved())
        val periodFormatter = PeriodFormatterBuilder()
        val formatter: PeriodFormatter = when {
            period.months >= 1 -> periodFormatter
                .appendMonths()
                .appendSuffix(
                    context.resources
                        .getQuantityString(R.plurals.month, period.months, period.months)
                )
                .toFormatter()

            period.weeks >= 1 -> periodFormatter
                .appendWeeks()
                .appendSuffix(
                    context.resources
                        .getQuantityString(R.plurals.week, period.weeks, period.weeks)
                )
                .toFormatter()

            period.days >= 1 -> periodFormatter
                .appendDays()
                .appendSuffix(
                    context.resources
                        .getQuantityString(R.plurals.day, period.days, period.days)
                )
                .toFormatter()

            period.hours >= 1 -> periodFormatter
                .appendHours()
                .appendSuffix(
                    context.resources
                        .getQuantityString(R.plurals.hour, period.hours, period.hours)
                )
                .toFormatter()

            period.minutes >= 1 -> periodFormatter
                .appendMinutes()
                .appendSuffix(
                    context.resources
                        .getQuantityString(R.plurals.minute, period.minutes, period.minutes)
                )
                .toFormatter()

            else -> periodFormatter
                .appendSeconds()
                .appendSuffix(
                    context.resources
                        .getQuantityString(R.plurals.second, period.seconds, period.seconds)
                )
                .toFormatter()
        }
        return formatter.print(period)
    }

    /**
     * Integer division truncates, so 1999 gives 1.
     */
    fun millisToSeconds(millis: Long) = millis / MILLIS_IN_SECOND

    /**
     * Produces the same UTC pattern as getTimeInISO8601, but reuses SDF instead of building a new
     * formatter on each call.
     */
    fun millisToUtcString(millis: Long) = SDF.format(Date(millis))
}
