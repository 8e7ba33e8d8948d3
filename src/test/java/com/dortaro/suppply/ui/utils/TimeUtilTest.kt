/*
 * Pins TimeUtil's formatters to fixed inputs: several duration styles, a minutes-of-day clock
 * time, UTC and ISO-8601 conversions, and "ago" text read from Android resources. Locale and the
 * Joda default zone are set first because the output depends on them. The zone is restored in
 * finally so that later tests see the original.
 */
package com.dortaro.suppply.ui.utils

import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeUtilTest {
    @Test
    fun durations() {
        Locale.setDefault(Locale.US)
        // 3661 s is 1 h 1 min 1 s, yet the text expected is 2 mins, and 1 s gives 1 min, so this
        // style rounds leftover seconds up to a minute.
        assertEquals("1 hr 2 mins", TimeUtil.durationSecondsToDisplay(3661))
        assertEquals("1 min", TimeUtil.durationSecondsToDisplay(1))
        assertEquals("01:02:05", TimeUtil.durationSecondsToDisplayNoUnit(3725))
        assertEquals("02:05", TimeUtil.durationSecondsToDisplayNoUnit(125))
        // 3725 s is 62 min 5 s, so this style folds the hours into the minutes.
        assertEquals("62:05", TimeUtil.durationSecondsToDigitalDisplay(3725))
        assertEquals("1h31m", TimeUtil.durationSecondsToDigitalDisplayHourMinute(5430))
        // 1500 minutes is 25 h, which wraps past midnight to 1:00 AM.
        assertEquals("1:00 AM", TimeUtil.minutesToAmPm(1500))
    }

    @Test
    fun utcConversions() {
        val zone = DateTimeZone.getDefault()
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(2))
        try {
            assertEquals("05:30 PM", TimeUtil.utcToAmPm("2024-03-01T15:30:00Z"))
        } finally {
            DateTimeZone.setDefault(zone)
        }
        assertEquals("", TimeUtil.utcToAmPm(null))
        assertEquals("1970-01-01T00:00:01.500Z", TimeUtil.millisToUtcString(1500))
        assertEquals("GMT+05:30", TimeUtil.iso8601ToTimeZone("2024-03-01T10:00:00+05:30").id)
    }

    @Test
    fun timeAgoPrintsTheLargestUnitWithItsPlural() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals("3 days ago", TimeUtil.timeAgoFromNow(DateTime.now().minusDays(3).minusHours(5), context))
        assertEquals("1 hour ago", TimeUtil.timeAgoFromNow(DateTime.now().minusHours(1).minusSeconds(5), context))
        assertEquals("2 weeks ago", TimeUtil.timeAgoFromNow(DateTime.now().minusWeeks(2), context))
    }
}
