/*
 * Renders one entry of the tasks list as a vertical run of optional pieces: a title row with an
 * optional count badge and header, then a task card, then bottom padding when the entry is last.
 * Each piece appears only when its data is present: a non-null title, a card of the TaskCard
 * variant, and isLast being true. The only outward effect is a CardClicked event sent to the
 * shared event stream from the task card's trailing lambda.
 */
package com.dortaro.supply.mylimes.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.mylimes.core.MyLimesEvent
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.supply.mylimes.model.TasksTabCard
import com.dortaro.suppply.ui.components.taskcard.TaskCard
import com.dortaro.suppply.ui.color.limeBlack20
import com.dortaro.suppply.ui.color.limeDarkBGLight
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle4
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_15x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x

@Composable
fun Section(
    item: TasksListItem,
    isLast: Boolean = false,
    eventStream: EventStream<MyLimesEvent>
) {
    // The whole row depends on the title, so a count or header on an item with a null title is
    // never shown.
    item.title?.let {
        Row(
            modifier = Modifier.padding(
                start = space_3x,
                top = space_3x,
                end = space_3x,
                bottom = space_0x
            ),
            verticalAlignment = Alignment.Top,
        ) {

            Text(
                text = it,
                color = MaterialTheme.colors.limePrimaryText,
                style = MaterialTheme.typography.subtitle2,
                textAlign = TextAlign.Start
            )
            // The badge appears only when count is non-null; it is converted with toInt and shown
            // as its decimal string.
            item.count?.toInt()?.let { countData ->
                Card(
                    modifier = Modifier.padding(start = space_1x).size(space_3x),
                    shape = RoundedCornerShape(space_1x),
                    backgroundColor = limeDarkBGLight,
                    elevation = space_0x
                ) {
                    // The badge is a fixed square of side space_3x, so the text is centred within
                    // that square.
                    Text(
                        text = countData.toString(),
                        color = limeBlack20,
                        style = MaterialTheme.typography.h5,
                        textAlign = TextAlign.Center
                    )

                }
            }

            // A weighted spacer takes all leftover width in the row, pushing the header to the
            // right edge after the title and badge.
            Spacer(modifier = Modifier.weight(1f))
            item.header?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colors.limeSecondaryText,
                    style = MaterialTheme.typography.subtitle4,
                    textAlign = TextAlign.End
                )
            }
        }
    }

    (item.card as? TasksTabCard.TaskCard)?.let { card ->
        TaskCard(
            modifier = Modifier.padding(
                start = space_3x,
                top = space_2x,
                end = space_3x,
                bottom = space_0x
            ),
            backgroundColor = MaterialTheme.colors.limeLightBG,
            elevation = space_3x,
            cardViewModel = card.viewModel,
            onButtonClicked = {},
        ) {
            // The event carries item.card, the same TaskCard that was matched above, so listeners
            // get the card object itself.
            eventStream.notify(MyLimesEvent.CardClicked(item.card))
        }
    }


    // Only the last section adds an empty full-width box of height space_15x below its content.
    if (isLast) {
        Box(modifier = Modifier.fillMaxWidth().height(space_15x))
    }
}
