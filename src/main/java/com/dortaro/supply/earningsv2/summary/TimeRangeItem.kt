/*
 * Draws the time range row of a lazy list: a 1x spacer above a dropdown button labelled with the
 * given text. Tapping the button sends TimeRangePickerClicked through TimeRangePickerClick.
 */
package com.dortaro.supply.earningsv2.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dortaro.supply.earningsv2.ui.LimeDropdownButton
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_1x

@Composable
internal fun LazyItemScope.TimeRangeItem(
    timeString: String,
    eventStream: EventStream<EarningsV2SummaryEvent>
) {
    // This is a LazyItemScope extension, so it can only be called from inside a lazy list item.
    Spacer(Modifier.height(space_1x))
    LimeDropdownButton(
        text = timeString,
        onClick = TimeRangePickerClick(eventStream)
    )
}
