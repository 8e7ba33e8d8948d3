/*
 * Draws a rounded card with a tappable header row showing a title and an arrow, and below it a
 * divider and a `RadioSelection` list that appear only while the model is not stacked. Expansion
 * is driven entirely by the caller-owned `model.isStacked` state. Because that value is read
 * during composition, a change to it recomposes the card and animates the body in or out. The card
 * never changes that state itself: a header tap only calls `onCardClicked`, and an item tap
 * forwards just the item id to `onItemClicked`. A private preview shows the expanded card with
 * three items.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.font.subtitle3

/**
 * Both callbacks are optional; when one is null, the matching tap is simply ignored.
 */
@Composable
fun ExpandableRadioSelection(
    modifier: Modifier,
    model: ExpandableRadioSelectionModel,
    onCardClicked: (() -> Unit)? = null,
    onItemClicked: ((String) -> Unit)? = null,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(space_2x),
        backgroundColor = MaterialTheme.colors.limeLightBG,
        elevation = space_0_25x,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passed to `clickable` together with `indication = null`, so tapping the header gives
            // no ripple or other visual feedback.
            val interactionSource = MutableInteractionSource()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(space_2x)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // Only notifies the caller. To expand or collapse the card, the caller
                        // must flip `model.isStacked` from this callback.
                        onCardClicked?.invoke()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The `weight(1f)` lets the title take the width left after the arrow is
                    // measured, so a long title wraps instead of pushing the arrow out.
                    Text(
                        text = model.title,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.limePrimaryText,
                        textAlign = TextAlign.Start,
                        style = limeTypography.subtitle3
                    )
                    // Down arrow while expanded, up arrow while stacked
                    val arrow =
                        if (model.isStacked.value.not())
                            painterResource(R.drawable.ic_down_arrow)
                        else painterResource(R.drawable.ic_up_arrow)
                    Image(
                        painter = arrow,
                        modifier = Modifier
                            .padding(end = space_1x)
                            .wrapContentSize(),
                        colorFilter = ColorFilter.tint(
                            color = MaterialTheme.colors.limePrimaryText
                        ),
                        contentDescription = null
                    )
                }
            }
            // Shown while `isStacked` is false, so `mutableStateOf(false)` starts expanded.
            // Setting it to true animates the divider and list away, leaving only the header row.
            AnimatedVisibility(visible = model.isStacked.value.not()) {
                TabRowDefaults.Divider(
                    modifier = Modifier.padding(horizontal = space_2x),
                    thickness = space_0_125x,
                    color = MaterialTheme.colors.limeSeparator
                )
                // The `RadioSelection` click lambda receives an id and a second value. The second
                // value is dropped, so `onItemClicked` gets only the item id, such as "2" when
                // Item 2 is tapped.
                RadioSelection(
                    modifier = Modifier.padding(horizontal = space_2x),
                    model = model.radioSelectionModel,
                    onClick = { id, _ ->
                        onItemClicked?.invoke(id)
                    }
                )
            }
        }
    }
}

@Preview
@Composable
private fun ExpandableSelectionPreview() {
    // Sample data with three items whose ids are "1" to "3", with "1" preselected through
    // `selectedIds`.
    val model = RadioSelectionModel(
        id = "1",
        items = listOf(
            RadioSelectionItemModel(
                id = "1",
                text = "Item 1"
            ),
            RadioSelectionItemModel(
                id = "2",
                text = "Item 2"
            ),
            RadioSelectionItemModel(
                id = "3",
                text = "Item 3"
            ),
        ),
        selectedIds = arrayListOf("1")
    )
    // `isStacked` is remembered as false so the preview renders expanded. The empty callbacks mean
    // tapping the header in the preview does not collapse the card.
    ExpandableRadioSelection(
        modifier = Modifier,
        model = ExpandableRadioSelectionModel(
            id = "1",
            title = "Title",
            radioSelectionModel = model,
            isStacked = remember { mutableStateOf(false) }
        ),
        onCardClicked = {},
        onItemClicked = {}
    )
}
