/*
 * Turns earnings network responses into UI models: seven-slot weekly bar chart entries, summary
 * cells, list rows for drivers, task types and transfer records, bonus and penalty bottom sheets,
 * and title strings. Timestamps arrive as strings, are parsed with Joda `DateTime` and mostly
 * printed in the device's default zone with the fixed patterns below. Placeholder days for the
 * chart are instead built from a `Calendar` and printed in that calendar's own zone. The object
 * holds only constants, so its functions share no state and can be called in any order.
 */
package com.dortaro.supply.earningsv2

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.dortaro.supply.app.network.response.earningsv2.DailySummaryResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsBonusesResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsPenalizedTasksResponse
import com.dortaro.supply.app.network.response.earningsv2.EarningsSummary
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.app.network.response.earningsv2.TransferRecordSummary
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.earningsv2.summary.timepicker.TimeRange
import com.dortaro.supply.earningsv2.ui.BonusBottomSheetModel
import com.dortaro.supply.earningsv2.ui.CellItem
import com.dortaro.supply.earningsv2.ui.DailySummaryItem
import com.dortaro.supply.earningsv2.ui.PenaltyBottomSheetModel
import com.dortaro.suppply.ui.color.limeSecondaryTextLight
import com.dortaro.suppply.ui.components.barchart.BarChartModel
import com.dortaro.suppply.ui.components.taskcard.getImageResourceForTaskType
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeStringPluralResId
import com.dortaro.suppply.ui.components.taskcard.getTaskTypeStringResId
import com.dortaro.suppply.ui.components.taskcard.randomColorForString
import com.dortaro.suppply.ui.list.ListItemModel
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.model.StringWrapper
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_3_5x
import com.dortaro.suppply.ui.widget.ProfileIcon
import com.dortaro.suppply.ui.widget.ProfileIconModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object EarningsUiModelMapping {

    /**
     * Joda and `SimpleDateFormat` patterns; month and weekday names come from the formatter's
     * default locale.
     */
    private const val TIME_FOR_DETAIL_SUBTITLE = "MMM dd, h:mma"
    private const val TIME_FOR_DETAIL_NOTE = "MMM dd, yyyy, h:mma"
    private const val TIME_FOR_DATE = "MMM d"
    private const val TIME_FOR_DAY_IN_WEEK = "EEE, MMM d"
    private const val TIME_FOR_SUBTITLE = "hh:mma (MM/dd)"


    /**
     * Fixed slot count: a non-empty chart always gets exactly this many bars, one per index 0 to
     * 6.
     */
    private const val DAYS_IN_WEEK = 7
    /**
     * Null gives "", but an empty or malformed string is not caught and `DateTime.parse` throws.
     * The parsed value keeps the offset written in the string, so the text shows that offset's
     * wall time rather than the device zone's.
     */
    internal fun timeStringToDetailSubtitle(timeString: String?): String {
        if (timeString == null) {
            return ""
        }
        val time = DateTime.parse(timeString)
        return DateTimeFormat.forPattern(TIME_FOR_DETAIL_SUBTITLE).print(time)
    }

    /**
     * Same parsing and null handling as the subtitle variant; only the pattern differs, adding the
     * year.
     */
    internal fun timeStringToDetailNote(timeString: String?): String {
        if (timeString == null) {
            return ""
        }
        val time = DateTime.parse(timeString)
        return DateTimeFormat.forPattern(TIME_FOR_DETAIL_NOTE).print(time)
    }


    /**
     * Yields an empty list when there are no summaries or no start time; otherwise exactly seven
     * bars. Each slot i uses the first summary whose index equals i, else a placeholder dated
     * startTime plus i days. Example: summaries with indices 0 and 3 give real bars in slots 0 and
     * 3 and placeholders in the other five. Summaries with indices outside 0 to 6 never appear.
     */
    internal fun dailySummariesToBarChartModels(
        showPrices: Boolean,
        dailySummaries: List<DailySummaryResponse>?,
        startTime: Calendar?,
        currencyName: String?
    ): List<BarChartModel<DailySummaryItem>> {
        return if (dailySummaries.isNullOrEmpty() || startTime == null) {
            emptyList()
        } else {
            val models = mutableListOf<BarChartModel<DailySummaryItem>>()
            for (i in 0 until DAYS_IN_WEEK) {

                dailySummaries.find { it.index == i }?.let { dailySummaryResponse ->
                    models.add(dailySummaryToBarChartModel(dailySummaryResponse, showPrices))
                } ?: run {
                    // Cloning keeps `startTime` unchanged between iterations. Adding to it
                    // directly would stack the offsets, giving days 0, 1, 3, 6 and so on instead
                    // of 0 through 6.
                    val dateTime = startTime.clone() as Calendar
                    dateTime.add(Calendar.DAY_OF_YEAR, i)
                    models.add(getEmptyDailySummaryForDate(dateTime, currencyName))
                }
            }
            models
        }
    }

    /**
     * `startTime` must be non-null (the `!!` throws otherwise) and a plain ISO date with no time
     * part, or the parse fails. The label uses the five-letter `EEEEE` pattern, which java.time
     * prints as the narrow one-letter weekday. The calendar is left null because the response
     * already carries the day.
     */
    private fun dailySummaryToBarChartModel(
        dailySummaryResponse: DailySummaryResponse,
        showPrices: Boolean
    ): BarChartModel<DailySummaryItem> {

        val localDate = LocalDate.parse(dailySummaryResponse.startTime!!, DateTimeFormatter.ISO_LOCAL_DATE)

        // The mode picks both the bar height and its text. In price mode a missing amount gives
        // height 0 and empty text; in count mode a missing count gives height 0 and "--".
        return if (showPrices) {

            BarChartModel(
                data = DailySummaryItem(
                    calendar = null,
                    response = dailySummaryResponse
                ),
                value = dailySummaryResponse.earningsDollars ?: 0.0,
                displayText = dailySummaryResponse.displayString ?: "",
                label = localDate.format(DateTimeFormatter.ofPattern("EEEEE"))
            )
        } else {
            BarChartModel(
                data = DailySummaryItem(
                    calendar = null,
                    response = dailySummaryResponse
                ),
                value = dailySummaryResponse.taskCount?.toDouble() ?: 0.0,
                displayText = dailySummaryResponse.taskCount?.toString() ?: "--",
                label = localDate.format(DateTimeFormatter.ofPattern("EEEEE"))
            )
        }
    }

    private fun getEmptyDailySummaryForDate(
        date: Calendar,
        currency: String?
    ): BarChartModel<DailySummaryItem> {
        val format = java.text.NumberFormat.getCurrencyInstance()
        currency?.let { runCatching { java.util.Currency.getInstance(it) }.getOrNull() }
            ?.let { format.currency = it }
        val dayOfWeekFormat =
            java.text.SimpleDateFormat("EEEEE", java.util.Locale.getDefault())
        // Printing in the calendar's own zone keeps the weekday letter consistent with the day
        // that the calendar arithmetic produced.
        dayOfWeekFormat.timeZone = date.timeZone
        return BarChartModel(
            data = DailySummaryItem(
                calendar = date,
                response = null
            ),
            value = 0.0,
            displayText = "--",
            label = dayOfWeekFormat.format(date.time)
        )
    }

    /**
     * Null or empty gives "". Switching to UTC does not change the instant; the formatter's
     * default-zone setting decides the printed wall time, shown as hour:minute with AM/PM followed
     * by month/day in parentheses.
     */
    private fun timeForCompletedTask(time: String?): String {
        val utcZone = DateTimeZone.UTC
        val defaultZone = DateTimeZone.getDefault()
        return if (!time.isNullOrEmpty()) {
            val timeObj = DateTime.parse(time).withZone(utcZone)
            DateTimeFormat.forPattern(TIME_FOR_SUBTITLE).withZone(defaultZone).print(timeObj)
        } else {
            ""
        }
    }

    /**
     * Null or empty gives null rather than "". The text uses the device zone, so an instant near
     * UTC midnight can show a different weekday than its UTC date.
     */
    internal fun timeForDayInWeek(time: String?): String? {
        return if (!time.isNullOrEmpty()) {
            val dateTime = DateTime.parse(time).withZone(DateTimeZone.UTC)
            val formatter = DateTimeFormat.forPattern(TIME_FOR_DAY_IN_WEEK)
                .withZone(DateTimeZone.getDefault())
            formatter.print(dateTime)
        } else {
            null
        }
    }

    /**
     * Overload for the chart's placeholder days. It uses the calendar's zone, like the bar labels,
     * and the default locale.
     */
    internal fun timeForDayInWeek(calendar: Calendar?): String? {
        return if (calendar != null) {
            val formatter = SimpleDateFormat(TIME_FOR_DAY_IN_WEEK)
            formatter.timeZone = calendar.timeZone
            formatter.format(calendar.time)
        } else {
            null
        }
    }

    /**
     * Same conversion as the weekday variant but prints only month and day; null or empty gives
     * null.
     */
    internal fun timeForDate(time: String?): String? {
        return if (!time.isNullOrEmpty()) {
            val dateTime = DateTime.parse(time).withZone(DateTimeZone.UTC)
            val formatter = DateTimeFormat.forPattern(TIME_FOR_DATE)
                .withZone(DateTimeZone.getDefault())
            formatter.print(dateTime)
        } else {
            null
        }
    }

    /**
     * Same output as `timeForCompletedTask`, but it returns null instead of "" when there is no
     * time, so callers can tell the two cases apart.
     */
    private fun timeForSubtitle(time: String?): String? {
        return if (!time.isNullOrEmpty()) {
            val timeObj = DateTime.parse(time).withZone(DateTimeZone.UTC)
            DateTimeFormat.forPattern(TIME_FOR_SUBTITLE)
                .withZone(DateTimeZone.getDefault())
                .print(timeObj)
        } else {
            null
        }
    }

    /**
     * Summary-card cells, using the summary's task count.
     */
    internal fun getEarningsCardCells(
        showEarning: Boolean,
        earnings: EarningsSummary?
    ): List<CellItem> = getCells(showEarning, earnings?.taskCount, earnings?.vat, earnings?.bonus)

    /**
     * Transfer-record cells, using the completed-task count in place of the task count.
     */
    internal fun getEarningsRecordCardCells(
        showEarning: Boolean,
        earnings: TransferRecordSummary?
    ): List<CellItem> =
        getCells(showEarning, earnings?.completedTaskCount, earnings?.vat, earnings?.bonus)

    /**
     * An empty list when earnings are hidden. Otherwise the tasks cell always comes first, then
     * VAT and bonus cells only when those strings are non-null, so the list holds one to three
     * cells in that fixed order.
     */
    private fun getCells(
        showEarning: Boolean,
        value1: Int?,
        value2: String?,
        value3: String?
    ): List<CellItem> {
        val result = arrayListOf<CellItem>()
        if (showEarning) {
            result.add(
                CellItem(
                    StringWrapper.Res(R.string.tasks),
                    value1.toString(),
                    R.drawable.ic_check
                )
            )
            value2?.let {
                result.add(CellItem(StringWrapper.Res(R.string.vat), it))
            }
            value3?.let {
                result.add(CellItem(StringWrapper.Res(R.string.bonus), it))
            }
        }
        return result
    }


    /**
     * The driver object itself is the key, so a selected row hands back the full driver. The
     * avatar shows initials tinted by a colour derived from the id, or blue when there is no id. A
     * missing name part becomes "", so a first name alone leaves a trailing space.
     */
    internal fun earningsDriverToListItem(earningsDriver: EarningsDriver): ListItemModel<EarningsDriver> {
        return ListItemModel(
            key = earningsDriver,
            icon = ImageResource.Composable(composable = @Composable {
                ProfileIcon(
                    Modifier.size(space_3_5x),
                    ProfileIconModel.InitialsIcon(
                        initials = getInitials(earningsDriver),
                        color = earningsDriver.id?.let { randomColorForString(it) } ?: Color.Blue
                    )
                )
            }),
            primaryText = StringWrapper.Text("${earningsDriver.firstName ?: ""} ${earningsDriver.lastName ?: ""}"),
            endText = earningsDriver.earning,
            endTextColor = limeSecondaryTextLight
        )
    }

    /**
     * The elvis binds only to the count branch: in count mode a null count shows "--", while in
     * price mode a null earnings value passes through unchanged.
     */
    internal fun earningsTaskTypeToListItem(
        earningsTaskType: EarningsTaskType,
        showPrice: Boolean
    ): ListItemModel<EarningsTaskType> {
        return ListItemModel(
            key = earningsTaskType,
            icon = getImageResourceForTaskType(TaskType.fromString(earningsTaskType.taskType)),
            iconShape = RoundedCornerShape(space_1x),
            primaryText = StringWrapper.Res(getTaskTypeStringResId(TaskType.fromString(earningsTaskType.taskType))),
            endText = if (showPrice) earningsTaskType.earnings else earningsTaskType.taskCount?.toString() ?: "--"
        )
    }

    /**
     * The failed-verification middle text depends on `penalty` being non-null, while the red issue
     * icon depends on `penalized` being true. These are separate fields, so a row can show either
     * one without the other.
     */
    internal fun earningsTransferRecordToListItem(earningsTransferRecord: TaskInTransferRecord): ListItemModel<TaskInTransferRecord> {
        return ListItemModel(
            key = earningsTransferRecord,
            icon = getImageResourceForTaskType(TaskType.fromString(earningsTransferRecord.taskType)),
            iconShape = RoundedCornerShape(space_1x),
            primaryText = completedTaskSubtitle(earningsTransferRecord),
            secondaryText = timeForCompletedTask(earningsTransferRecord.completeTime),
            middleText = if (earningsTransferRecord.penalty != null) StringWrapper.Res(R.string.failed_verification) else null,
            endText = earningsTransferRecord.earnings,
            endIcon = if (earningsTransferRecord.penalized == true) {
                ImageResource.IntImage(R.drawable.ic_issue,
                    tint = { Color.Red })
            } else {
                null
            }
        )
    }

    /**
     * Shared by transfer-record rows and penalty rows: the title resource is formatted with the
     * localized task-type name and the plate number, which is "" when absent.
     */
    private fun completedTaskSubtitle(earningsTransferRecord: TaskInTransferRecord): StringWrapper =
        StringWrapper.Res(
            R.string.title_completed_task,
            StringWrapper.Res(getTaskTypeStringResId(TaskType.fromString(earningsTransferRecord.taskType))),
            earningsTransferRecord.plateNumber.orEmpty()
        )

    /**
     * Falls back to the end time only when the start time is null. An empty start string is not
     * null, so it is used, `timeForSubtitle` returns null for it, and the result is "".
     */
    internal fun subTitleTimeText(startTime: String?, endTime: String?): String {
        val timeText = timeForSubtitle(startTime ?: endTime)
        return timeText ?: ""
    }

    /**
     * Both a non-empty driver name and a task type give the possessive resource filled with the
     * name and the plural task-type string. A name alone returns the name, and a type alone
     * returns the plural type string. An empty type string is still non-null, so it is passed to
     * `TaskType.fromString`.
     */
    internal fun buildTitle(
        currentDriver: String?,
        currentTaskType: String?,
        context: Context
    ): String {
        return when {
            !currentDriver.isNullOrEmpty() && currentTaskType != null -> context.getString(
                R.string.possessive_noun,
                currentDriver,
                getTaskTypeStringPluralResId(
                    TaskType.fromString(currentTaskType)
                ).let { context.getString(it) }
            )

            !currentDriver.isNullOrEmpty() -> currentDriver
            currentTaskType != null -> context.getString(
                getTaskTypeStringPluralResId(
                    TaskType.fromString(currentTaskType)
                )
            )

            else -> ""
        }
    }

    /**
     * At most two characters: the first letter of each name part, uppercased, skipping missing
     * parts; both missing gives "".
     */
    private fun getInitials(earningsDriver: EarningsDriver) = buildString {
        append(earningsDriver.firstName?.take(1)?.uppercase() ?: "")
        append(earningsDriver.lastName?.take(1)?.uppercase() ?: "")
    }

    /**
     * A null list gives no rows, and missing ids and amounts become "". A null creation time
     * becomes "", which `timeForDate` treats as absent and returns null, ending as "". The date is
     * formatted twice, once for the key and once for the displayed text.
     */
    internal fun EarningsBonusesResponse.mapToBottomSheetModel() = BonusBottomSheetModel(
        subtitle = subtitle ?: "",
        list = list?.map {
            ListItemModel(
                key = BonusBottomSheetModel.BonusItem(
                    it.id ?: "",
                    it.amount ?: "",
                    creationTime = timeForDate(it.creationTime ?: "") ?: ""
                ),
                icon = ImageResource.IntImage(R.drawable.ic_bonus_diamond),
                iconShape = RectangleShape,
                primaryText = StringWrapper.Res(R.string.bonus),
                secondaryText = timeForDate(it.creationTime ?: "") ?: "",
                endText = it.amount ?: ""
            )
        } ?: emptyList()
    )

    /**
     * Every penalty row gets the red issue icon without checking `penalized`. Rows reuse the
     * transfer-record title and time helpers, and a missing earnings value shows as "".
     */
    internal fun EarningsPenalizedTasksResponse.mapToBottomSheetModel() = PenaltyBottomSheetModel(
        subtitle = subtitle ?: "",
        list = list?.map {
            ListItemModel(
                key = it,
                icon = getImageResourceForTaskType(TaskType.fromString(it.taskType)),
                iconShape = RoundedCornerShape(space_1x),
                primaryText = completedTaskSubtitle(it),
                secondaryText = timeForCompletedTask(it.completeTime),
                endText = it.earnings ?: "",
                endIcon = ImageResource.IntImage(R.drawable.ic_issue, tint = { Color.Red })
            )
        } ?: emptyList()
    )

    /**
     * No task type gives the plain all-drivers string. Otherwise it nests the plural task-type
     * resource and the all-drivers resource inside the title template.
     */
    internal fun buildAllDriversTitle(currentTaskType: TaskType?): StringWrapper {
        return if (currentTaskType == null) {
            StringWrapper.Res(R.string.all_driver)
        } else {
            StringWrapper.Res(
                R.string.detail_title_name_time, StringWrapper.Res(
                    getTaskTypeStringPluralResId(currentTaskType)
                ), StringWrapper.Res(R.string.all_driver)
            )
        }
    }

    /**
     * A range without a display string yields empty text rather than null.
     */
    internal fun buildAllDriversSubtitle(timeRange: TimeRange): StringWrapper {
        return timeRange.displayString ?: StringWrapper.Text("")
    }
}
