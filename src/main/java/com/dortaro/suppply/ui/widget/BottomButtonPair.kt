/*
 * Draws a bottom card with two full-width buttons stacked in a column: the secondary action on top
 * and the main action below it. Each button passes its click straight to the caller's lambda. The
 * Material Button itself draws nothing visible, since it has a transparent background, zero
 * elevation and no content padding. Its inner Row draws the look through setButtonBackground, so
 * the ButtonStyle and enabled flag decide the fill. Each button has its own remembered interaction
 * source, which it shares with its content so the label's alpha can follow the pressed state.
 */
package com.dortaro.suppply.ui.widget

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7_5x

/**
 * Enabled flags are passed separately to each Button and to the styling helpers, so one button can
 * be disabled while the other stays active.
 */
@Composable
fun BottomButtonPair(
    modifier: Modifier,
    mainText: String,
    enableMain: Boolean,
    mainButtonClicked: () -> Unit,
    secondaryText: String,
    enableSecondary: Boolean,
    secondaryButtonClicked: () -> Unit
) {
    Card(
        modifier = modifier,
        shape = RectangleShape,
        backgroundColor = MaterialTheme.colors.limeLightBG
    ) {
        // The padding is asymmetric, with less at the top than at the sides and bottom, and the
        // content is stacked top-down.
        Column(
            modifier = Modifier.padding(
                start = space_3x,
                end = space_3x,
                top = space_2x,
                bottom = space_3x
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembering keeps the same source across recompositions. Each button needs its own
            // source, because a shared one would fade both labels when either is pressed.
            val secondaryButtonInteractionSource = remember { MutableInteractionSource() }
            val mainButtonInteractionSource = remember { MutableInteractionSource() }
            // This button is declared first, so it sits above the main button. Transparent normal
            // and disabled backgrounds, together with zero elevation in every state, keep the
            // Material defaults from showing through. The visible fill comes only from the Row
            // below.
            Button(
                onClick = { secondaryButtonClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = space_7_5x)
                    .clip(RoundedCornerShape(space_2_5x)),
                enabled = enableSecondary,
                interactionSource = secondaryButtonInteractionSource,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent,
                ),
                contentPadding = PaddingValues()
            ) {
                // collectIsPressedAsState turns press and release interactions from the Button
                // into State, so this content recomposes when a press starts and again when it
                // ends.
                val isSecondaryButtonPressed by secondaryButtonInteractionSource.collectIsPressedAsState()
                // The Row repeats fillMaxWidth and the minimum height so the drawn background
                // covers the whole clipped button area, even though contentPadding is empty.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = space_7_5x)
                        .setButtonBackground(
                        style = ButtonStyle.SECONDARY_LARGE,
                        enabled = enableSecondary
                    ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // getTextColor gets the same style and enabled flag as setButtonBackground, so
                    // text and fill change together when the button is disabled.
                    Text(
                        text = secondaryText,
                        modifier = Modifier.alpha(
                            alpha = getTextAlpha(isSecondaryButtonPressed)
                        ),
                        color = getTextColor(ButtonStyle.SECONDARY_LARGE, enableSecondary),
                        style = limeTypography.button
                    )
                }
            }

            // Top padding comes before heightIn and clip in the chain. The gap between the buttons
            // therefore sits outside the clipped, rounded area and does not count toward the
            // minimum height.
            Button(
                onClick = { mainButtonClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = space_1x)
                    .heightIn(min = space_7_5x)
                    .clip(RoundedCornerShape(space_2_5x)),
                enabled = enableMain,
                interactionSource = mainButtonInteractionSource,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    disabledBackgroundColor = Color.Transparent
                ),
                contentPadding = PaddingValues()
            ) {
                // The main button reads its own source, so pressing the secondary button leaves
                // this label's alpha unchanged.
                val isMainButtonPressed by mainButtonInteractionSource.collectIsPressedAsState()
                // This Row uses PRIMARY_LARGE where the secondary Row uses SECONDARY_LARGE;
                // otherwise the two button bodies are built the same way.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = space_7_5x)
                        .setButtonBackground(
                        style = ButtonStyle.PRIMARY_LARGE,
                        enabled = enableMain
                    ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = mainText,
                        modifier = Modifier.alpha(
                            alpha = getTextAlpha(isMainButtonPressed)
                        ),
                        color = getTextColor(ButtonStyle.PRIMARY_LARGE, enableMain),
                        style = limeTypography.button
                    )
                }
            }
        }
    }
}

@Composable
@Preview
fun BottomButtonPairPreview() {
    // Both buttons are enabled and their callbacks do nothing, so the preview shows only the
    // normal, unpressed appearance.
    BottomButtonPair(
        modifier = Modifier,
        mainText = "Main",
        enableMain = true,
        mainButtonClicked = {},
        secondaryText = "Secondary",
        enableSecondary = true,
        secondaryButtonClicked = {},
    )
}
