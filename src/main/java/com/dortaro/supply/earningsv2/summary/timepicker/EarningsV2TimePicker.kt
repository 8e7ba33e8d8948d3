/*
 * Renders a time-range picker in the Lime theme: a close button, a fixed heading, a
 * caller-supplied description and a scrolling list of ranges. The composable keeps no selection of
 * its own. The caller passes the weeks, the active mode and a calendar, and a row is drawn in the
 * primary color when its mode matches and its start day of year equals the calendar's. Closing and
 * choosing are reported through the two callbacks, so the caller decides what either action does.
 */
package com.dortaro.supply.earningsv2.summary.timepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dortaro.supply.domain.app.time.TimeRangeMode
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.earningsv2.R
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.CloseButton
import java.util.Calendar

/**
 * Fraction of the screen height given to the picker; on an 800dp-tall screen the column is 680dp
 * high.
 */
private const val SCREEN_HEIGHT_PERCENTAGE = 0.85

@Composable
fun EarningsV2TimePicker(
    themeType: ThemeType,
    weeks: List<TimeRange>,
    weekDescription: String,
    selectedMode: TimeRangeMode,
    calendar: Calendar?,
    closeButtonClicked: () -> Unit,
    timeRangeSelected: (TimeRange) -> Unit
) {
    // The light or dark choice comes from themeType, and the lime colors and typography read below
    // are resolved inside this theme.
    LimeTheme(isLightTheme(themeType)) {
        val configuration = LocalConfiguration.current
        // A fixed height, rather than wrapping content, leaves the LazyColumn's fillMaxSize a
        // bounded space under the headers, so long lists scroll instead of growing the column.
        Column(
            modifier = Modifier
                .height((configuration.screenHeightDp * SCREEN_HEIGHT_PERCENTAGE).dp)
                .fillMaxWidth()
        ) {
            // The box spans the full width so the bottom-end alignment places the close button at
            // the right edge, inset by the end padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(end = space_2x, top = space_2x)
            ) {
                CloseButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd), onClick = { closeButtonClicked() }
                )
            }
            // The heading is a fixed string resource, while the line under it is the caller's
            // weekDescription.
            val context = LocalContext.current
            Text(
                text = context.getString(R.string.select_a_time_range),
                modifier = Modifier
                    .padding(bottom = space_2x)
                    .padding(horizontal = space_3x),
                color = MaterialTheme.colors.limePrimaryText,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h4
            )
            Text(
                text = weekDescription,
                modifier = Modifier
                    .padding(bottom = space_1x)
                    .padding(horizontal = space_3x),
                color = MaterialTheme.colors.limeSecondaryText,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body2
            )
            // Remembered so the scroll position survives recomposition when the weeks or selection
            // change.
            val listState = rememberLazyListState()
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState
            ) {
                // Rows are keyed by start time, so Compose ties each row's state to its week
                // rather than its position. Keys must be unique within the list, and a week
                // without a start time falls back to its position as its key.
                itemsIndexed(weeks, { index: Int, it: TimeRange ->
                    it.startTime ?: index
                }) { index, week ->
                    var isSelectedItem = false
                    // With a null calendar or a different mode, no row is highlighted. Only the
                    // day of year is compared: a calendar on day 63 highlights a week whose
                    // startTime is also on day 63, and the year is not checked.
                    if (selectedMode == week.mode && calendar != null) {
                        val startTime = week.startTime
                        isSelectedItem = startTime != null && calendar.get(Calendar.DAY_OF_YEAR) == startTime.get(
                            Calendar.DAY_OF_YEAR
                        )
                    }
                    // A null displayString shows an empty row. Because clickable comes before
                    // padding, the whole padded row area is tappable, not just the text.
                    Text(
                        text = week.displayString?.getText(LocalContext.current) ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = {
                                timeRangeSelected(week)
                            })
                            .padding(horizontal = space_3x, vertical = space_2x),
                        color = if (isSelectedItem) MaterialTheme.colors.limePrimary else MaterialTheme.colors.limePrimaryText,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1
                    )
                    // Dividers go only between rows: with three weeks, rows 0 and 1 get one and
                    // the last row does not.
                    if (index < weeks.size - 1) {
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = space_3x),
                            color = MaterialTheme.colors.limeSeparator
                        )
                    }
                }
            }
        }
    }
}
