/*
 * Draws a task card in one of two modes inside a single ConstraintLayout. When isStacked is true,
 * two empty white cards are layered behind a TaskCard so they peek out below it like a pile, and
 * withError adds a red border to the rear card and is passed on to TaskCard. When isStacked is
 * false, only a right-aligned "show less" button with an arrow icon is drawn. The caller owns
 * isStacked, and onCardClicked goes to TaskCard in the stacked mode or becomes the button's click
 * in the other mode.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.theme.NoRippleTheme

@Composable
fun StackedTaskCards(
    modifier: Modifier = Modifier,
    isStacked: Boolean = true,
    cardViewModel: TaskCardViewModel,
    withError: Boolean = false,
    onButtonClicked: (ButtonAction) -> Unit,
    onCardClicked: () -> Unit,
) {
    // Read here because the button label is resolved with getString during composition.
    val context = LocalContext.current

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // All four references are created on every composition, but each branch only constrains
        // the ones it draws: showLess in the button mode, the other three when stacked.
        val (frontCard, backCard, middleCard, showLess) = createRefs()

        if (isStacked) {
            // Only the rear card gets this border; null leaves it borderless.
            val errorBorderStroke = if (withError) {
                BorderStroke(3.dp, MaterialTheme.colors.limeRed)
            } else {
                null
            }
            // The rear layer has no content. Its width is the front card's width minus space_1_5x
            // on each side, its height is fixed at space_5x, and its bottom rests on the parent's
            // bottom, so it is the lowest element.
            Card(
                modifier = Modifier
                    .constrainAs(backCard) {
                        // Horizontally this card depends on the front card, while vertically the
                        // front card depends on this one; each axis has a single direction of
                        // dependency, so the layout resolves without a loop.
                        start.linkTo(frontCard.start, space_1_5x)
                        end.linkTo(frontCard.end, space_1_5x)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(space_5x)
                    },
                shape = RoundedCornerShape(space_2_5x),
                backgroundColor = Color.White,
                border = errorBorderStroke,
                elevation = 1.dp
            ) {

            }
            // This card is inset a further space_1x on each side from the rear card, so it is
            // narrower still. Its bottom is aligned with the front card's bottom, and its
            // elevation is space_1x against the rear card's 1.dp.
            Card(
                modifier = Modifier
                    .constrainAs(middleCard) {
                        start.linkTo(backCard.start, space_1x)
                        end.linkTo(backCard.end, space_1x)
                        bottom.linkTo(frontCard.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(space_5x)
                    }
                    .background(
                        Color.White,
                        RoundedCornerShape(
                            space_2_5x
                        )
                    ),
                shape = RoundedCornerShape(space_1x),
                backgroundColor = Color.White,
                elevation = space_1x
            ) {

            }

            // Composed last, so it draws above both blank cards. Its bottom sits space_1x above
            // the rear card's bottom, which leaves a strip of the rear card about space_1x tall
            // visible beneath it.
            TaskCard(
                Modifier
                    .constrainAs(frontCard) {
                        bottom.linkTo(backCard.bottom, space_1x)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        height = Dimension.wrapContent
                        width = Dimension.fillToConstraints
                    },
                true,
                cardViewModel = cardViewModel,
                withError = withError,
                onButtonClicked = onButtonClicked,
                onCardClicked = onCardClicked
            )
        } else {
            // Swaps the ripple theme for NoRippleTheme only within this button.
            CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                // Only the end edge is constrained, so the button hugs the right side and keeps
                // its default vertical position. Its elevation is zero, and the disabled colour
                // matches the enabled one, so the background looks the same in either state.
                Button(
                    modifier = Modifier
                        .constrainAs(showLess) {
                            end.linkTo(parent.end)
                        },
                    onClick = onCardClicked,
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = space_0x
                    ),
                    shape = RoundedCornerShape(space_3x),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        disabledBackgroundColor = MaterialTheme.colors.limeLightBG
                    )
                ) {
                    // The contentDescription is null, so accessibility services announce only the
                    // text. The tint matches the text colour.
                    Image(
                        modifier = Modifier.wrapContentSize(),
                        painter = painterResource(id = R.drawable.ic_up_arrow),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            color = MaterialTheme.colors.limeSecondaryText
                        )
                    )
                    Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                    Text(
                        text = context.getString(R.string.show_less),
                        color = MaterialTheme.colors.limeSecondaryText,
                        style = MaterialTheme.typography.disclaimer
                    )
                }
            }

        }
    }
}
