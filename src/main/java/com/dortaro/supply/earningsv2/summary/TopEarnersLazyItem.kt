/*
 * Draws the header row of the top earners section: an uppercase label on the left and a clickable
 * link on the right. Tapping the link sends AllDriversClicked into the shared event stream. Both
 * strings are read from the held Context each time the row is composed.
 */
package com.dortaro.supply.earningsv2.summary

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_1x

/**
 * Top Earners lazy item
 *
 * A [LazyItem] to display supply earnings top drivers
 *
 * @property eventStream A [EventStream] to communicate with Biz Logic
 */
internal class TopEarnersLazyItem(
    private val context: Context,
    private val eventStream: EventStream<EarningsV2SummaryEvent>,
) : LazyItem {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Padding is applied only at the end and bottom, so the row's start edge lines up with the
        // surrounding content.
        Row(
            modifier = Modifier.padding(end = space_1x, bottom = space_1x),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the label all the width the link leaves over, which pushes the link
            // to the right edge.
            Text(
                text = context.getString(R.string.top_earners).uppercase(),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.limeSecondaryText,
                textAlign = TextAlign.Start,
                style = limeTypography.overline
            )

            // With no weight, the link keeps its natural width.
            Text(
                text = context.getString(R.string.all_drivers_arrow),
                modifier = Modifier.clickable {
                    // Only notifies the stream; the row keeps no state and does not handle the
                    // click itself.
                    eventStream.notify(EarningsV2SummaryEvent.AllDriversClicked)
                },
                color = MaterialTheme.colors.limePrimary,
                style = limeTypography.overline
            )
        }
    }
}
