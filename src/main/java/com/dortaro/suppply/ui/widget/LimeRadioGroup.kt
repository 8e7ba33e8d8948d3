/*
 * Draws an optional uppercase title above a rounded panel of text options, where the option whose
 * index equals a shared integer state is shown as checked. LimeRadioGroup lays out the title and
 * panel, then builds one row per option with either RadioRow or RadioRowReversed; the two differ
 * in whether the circular indicator comes after or before the text. Every row reads and writes the
 * same caller-owned MutableState<Int>. A click stores the row's index there and then calls
 * onChange, so all rows recompose to match. getTitleColor and setRadioBorder style the text and
 * indicator from the same index comparison.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview

import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.color.limeUncheckedBG
import com.dortaro.suppply.ui.space_0_25x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.space_7x

/**
 * selectedOption is shared by all rows. A value outside 0..options.lastIndex leaves every row
 * unchecked until one is clicked. withDivider only adds dividers between rows, never after the
 * last one.
 */
@Composable
fun LimeRadioGroup(
    title: String,
    options: List<String>,
    selectedOption: MutableState<Int>,
    isReversed: Boolean,
    withDivider: Boolean,
    modifier: Modifier,
    onChange: (Int) -> Unit
) =
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        Arrangement.Top,
        Alignment.Start
    ) {
        // A blank title, whether empty or only whitespace, drops both the label and its spacer, so
        // the panel moves up to the top.
        if (title.isNotBlank()) {
            // Casing follows Locale.current, so the uppercase form depends on the device language.
            Text(
                modifier = Modifier.padding(start = space_1x),
                text = title.toUpperCase(Locale.current),
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.overline
            )
            Spacer(modifier = Modifier.height(space_1x))
        }
        // The shape is painted by background and then applied by clip, so row content such as the
        // checked gradient cannot draw past the rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = MaterialTheme.colors.limeLightBG,
                    shape = RoundedCornerShape(space_2_5x)
                )
                .clip(shape = RoundedCornerShape(space_2_5x))
                .padding(top = space_1x, bottom = space_2x),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // For three options with withDivider true, rows 0 and 1 get dividers and row 2 does
            // not. An empty list renders only the padded, empty panel.
            options.forEachIndexed { index, option ->
                if (isReversed)
                    RadioRowReversed(
                        selectedOption = selectedOption,
                        index = index,
                        option = option,
                        withDivider = withDivider && (index != options.lastIndex),
                        onChange = onChange
                    )
                else
                    RadioRow(
                        selectedOption = selectedOption,
                        index = index,
                        option = option,
                        withDivider = withDivider && (index != options.lastIndex),
                        onChange = onChange
                    )
            }
        }
    }

@Composable
private fun RadioRow(
    selectedOption: MutableState<Int>,
    index: Int,
    option: String,
    withDivider: Boolean,
    onChange: (Int) -> Unit
) {

    val interactionSource = MutableInteractionSource()

    // Keying remember on the state, index and callback rebuilds the lambda only when one of them
    // changes. The state is written before onChange runs, so the callback already sees the new
    // value.
    val onClick = remember(selectedOption, index, onChange) {
        {
            selectedOption.value = index
            onChange(index)
        }
    }

    // The whole full-width row is the tap target. indication = null means a press shows no visual
    // feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(space_5x)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label color switches to limePrimary while this row's index matches the shared state.
        Text(
            modifier = Modifier.padding(start = space_2x),
            text = option,
            color = getTitleColor(selectedOption.value == index),
            style = MaterialTheme.typography.body2
        )

        // Padding comes before clip, border and size. This keeps the circle, its border and its
        // elevation inside the padded space rather than spreading into the margin.
        Card(
            modifier = Modifier
                .padding(end = space_2x)
                .clip(CircleShape)
                .setRadioBorder(selectedOption.value == index)
                .size(space_3x),
            shape = CircleShape,
            elevation = space_1x,
        ) {
            // Only the checked row fills the circle with the gradient and draws the checkmark.
            // Unchecked rows show an empty card outlined by setRadioBorder.
            if (selectedOption.value == index)
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colors.limeGradientPrimary),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(alignment = Alignment.Center),
                        painter = painterResource(id = R.drawable.ic_checkmark),
                        contentDescription = null
                    )
                }
        }
    }
    // The divider is emitted after the Row into the parent Column, so it sits below the row rather
    // than beside it.
    if (withDivider)
        LimeDivider()
}

@Composable
private fun RadioRowReversed(
    selectedOption: MutableState<Int>,
    index: Int,
    option: String,
    withDivider: Boolean,
    onChange: (Int) -> Unit
) {

    // This uses the same click handling as RadioRow: the shared state is written first, then
    // onChange is called with this row's index.
    val interactionSource = MutableInteractionSource()
    val onClick = remember(selectedOption, index, onChange) {
        {
            selectedOption.value = index
            onChange(index)
        }
    }

    // The row grows from space_5x to space_7x when a divider follows. RadioRow keeps space_5x in
    // both cases, so the two layouts space rows differently.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (withDivider) space_7x else space_5x)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Here the indicator leads the row with start padding, and the text follows it at the
        // start because the arrangement is Arrangement.Start.
        Card(
            modifier = Modifier
                .padding(start = space_2x)
                .clip(CircleShape)
                .setRadioBorder(selectedOption.value == index)
                .size(space_3x),
            shape = CircleShape,
            elevation = space_1x,
        ) {
            if (selectedOption.value == index)
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colors.limeGradientPrimary),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(alignment = Alignment.Center),
                        painter = painterResource(id = R.drawable.ic_checkmark),
                        contentDescription = null
                    )
                }
        }

        // Padding on both ends keeps a long label off the indicator and off the panel's right
        // edge.
        Text(
            modifier = Modifier.padding(
                start = space_2x,
                end = space_2x
            ),
            text = option,
            color = getTitleColor(selectedOption.value == index),
            style = MaterialTheme.typography.body2
        )

    }
    if (withDivider)
        LimeDivider()
}

/**
 * Insets the separator line by space_2x on each side so it lines up with the row content rather
 * than the panel edge.
 */
@Composable
private fun LimeDivider() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = space_2x,
                end = space_2x
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Divider(
            color = MaterialTheme.colors.limeSeparator
        )
    }
}

/**
 * This has to be composable because it reads MaterialTheme.colors, which is available only during
 * composition.
 */
@Composable
private fun getTitleColor(isChecked: Boolean) =
    if (isChecked)
        MaterialTheme.colors.limePrimary
    else
        MaterialTheme.colors.limePrimaryText

/**
 * composed gives the modifier a composition so MaterialTheme can be read. An unchecked indicator
 * gets a space_0_25x limeUncheckedBG ring, while a checked one gets a zero-width transparent
 * border, so the gradient reaches the circle's edge.
 */
private fun Modifier.setRadioBorder(isChecked: Boolean) = composed {
    if (!isChecked)
        border(
            width = space_0_25x,
            shape = CircleShape,
            color = MaterialTheme.colors.limeUncheckedBG
        )
    else
        border(
            width = space_0x,
            shape = CircleShape,
            color = Color.Transparent
        )
}

/**
 * The preview starts with option 0 selected. Because the state is saved with rememberSaveable,
 * clicks in interactive preview keep their selection across recomposition.
 */
@Preview(
    name = "LimeRadioGroup",
    group = "Atoms/Group"
)
@Composable
fun LimeRadioGroupPreview() {
    LimeRadioGroup(
        title = "Navigation App",
        options = listOf(
            "Google map",
            "Apple map",
            "Waze map"
        ),
        selectedOption = rememberSaveable { mutableStateOf(0) },
        isReversed = false,
        withDivider = false,
        modifier = Modifier,
        onChange = { }
    )
}
