/*
 * Draws a battery task card: a white front card with an optional icon, a title, a subtitle and, in
 * the initial state, a pair of action buttons. A narrower back card appears behind it only when
 * the model holds more than one battery. The two cards are joined through a ConstraintLayout
 * barrier, so the front card's bottom follows the back card's bottom. Button actions come from the
 * first battery only, and a tap hands the chosen action back through onButtonClicked rather than
 * acting on it here.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dortaro.suppply.ui.color.limePrimaryTextLight
import com.dortaro.suppply.ui.color.limeSecondaryTextLight
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.BatteryCardModel
import com.dortaro.suppply.ui.components.taskcard.taskcardgroup.TaskCardState
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.space_0_5x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.widget.ButtonStyle
import com.dortaro.suppply.ui.widget.LimeButton

/**
 * Holds no state of its own: everything is read from model on each recomposition, and nothing here
 * changes model.state. The caller must pass a new model, for example one with a different state,
 * for the buttons to hide and the title padding to grow.
 */
@Composable
internal fun BatteryCard(
    modifier: Modifier = Modifier,
    model: BatteryCardModel,
    onButtonClicked: (action: BatteryCardModel.Action) -> Unit
) {
    // The clip rounds the whole layout with the same space_2_5x radius the cards use, so anything
    // drawn past the outer corners, such as card elevation shadows, is cut off at the layout's
    // edge.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(space_2_5x))
    ) {
        // The front card is declared after the back card but links to it through anchor, a bottom
        // barrier over backCard. ConstraintLayout solves all constraints together, so this forward
        // reference works whatever the declaration order.
        val (frontCard, backCard, shadow) = createRefs()


        //region anchors -------------------------------------------------------
        val anchor = createBottomBarrier(backCard)
        //endregion ------------------------------------------------------------

        //region backcard ------------------------------------------------------
        AnimatedVisibility(
            visible = model.batteries.size > 1,
            modifier = Modifier.constrainAs(backCard) {
                // The back card is inset space_1_5x inside each edge of the front card, and
                // fillToConstraints makes its width exactly that span. For example, a 300dp front
                // card gives a back card 300dp minus twice space_1_5x wide.
                start.linkTo(frontCard.start, margin = space_1_5x)
                end.linkTo(frontCard.end, margin = space_1_5x)
                // Linking both top and bottom to the parent centres the back card vertically,
                // while its height stays at the wrapped space_5x of the inner Card.
                bottom.linkTo(parent.bottom)
                top.linkTo(parent.top)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        ) {
            //back card
            Card(
                modifier = Modifier.height(space_5x),
                shape = RoundedCornerShape(space_2_5x),
                backgroundColor = Color.White,
                elevation = 1.dp
            ) {}

            //shadow card
            Card(
                modifier = Modifier
                    .constrainAs(shadow) {
                        start.linkTo(backCard.start, margin = space_1x)
                        end.linkTo(backCard.end, margin = space_1x)
                        top.linkTo(parent.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(space_5x)
                    }
                    .background(Color.White, RoundedCornerShape(space_2_5x)),
                shape = RoundedCornerShape(space_1x),
                backgroundColor = Color.White,
                elevation = space_1x
            ) {}
        }
        //endregion -----------------------------------------------------------

        //region front card
        Card(
            modifier = Modifier.constrainAs(frontCard) {
                // The front card's bottom is tied to space_1_5x above the barrier at the back
                // card's bottom, so a strip of the back card can show beneath the front card and
                // give a stacked look.
                bottom.linkTo(anchor, margin = space_1_5x)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                height = Dimension.wrapContent
                width = Dimension.fillToConstraints
            },
            shape = RoundedCornerShape(space_2_5x),
            backgroundColor = Color.White,
            elevation = space_1x
        ) {
            // The title row's bottom padding is space_1x in INITIAL, where the button row follows
            // with its own space_1x padding. In any other state the title row is the last thing in
            // the card, so the padding is space_2x.
            Column {
                //titles
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = space_2x,
                            top = space_2x,
                            end = space_2x,
                            bottom = if (model.state == TaskCardState.INITIAL) space_1x
                            else space_2x
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // only composable icons are drawn here
                    val icon = model.icon as? ImageResource.Composable
                    // Any other ImageResource kind fails the safe cast and gives null. The row
                    // then shows only text, starting at the row's start padding plus space_1x.
                    if (icon != null) {
                        Box(
                            modifier = Modifier.wrapContentSize(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The icon's lambda draws itself at its own size; the Box only wraps
                            // it and aligns it to the top start.
                            icon.composable.invoke()
                        }
                    }

                    // weight(1f) gives the title and subtitle all the row width left after the
                    // icon, so the text column never pushes the row past the card.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = space_1x),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = model.title,
                            color = limePrimaryTextLight,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.subtitle3
                        )

                        Text(
                            text = model.subtitle,
                            color = limeSecondaryTextLight,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }

                // Actions are read only from the first battery, even when several are present. An
                // empty list gives null for both, so the button row is never composed.
                val primaryAction = model.batteries.firstOrNull()?.primaryAction
                val secondAction = model.batteries.firstOrNull()?.secondAction
                // Both actions must exist. If either is missing, no buttons are shown at all, not
                // even the one that exists.
                if (primaryAction != null && secondAction != null) {
                    // The buttons animate in and out with state: they are visible only in INITIAL
                    // and collapse once the caller moves the model to any other state.
                    AnimatedVisibility(
                        visible = model.state == TaskCardState.INITIAL
                    ) {
                        //buttons
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    all = space_1x
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The secondary action sits on the left and the primary on the right.
                            // With weight(1f) on each, the two split the row width equally. The
                            // space_0_5x end inset passed here and the space_0_5x start inset on
                            // the next button face each other across the middle.
                            LimeButton(
                                modifier = Modifier.weight(1f),
                                text = secondAction.message,
                                style = ButtonStyle.SECONDARY_SMALL,
                                onClick = {
                                    onButtonClicked.invoke(secondAction.action)
                                },
                                innerPadding = PaddingValues(
                                    start = space_0x,
                                    top = space_0x,
                                    end = space_0_5x,
                                    bottom = space_0x
                                )
                            )
                            // A tap passes only primaryAction.action, not its message, to
                            // onButtonClicked, so the caller decides what the action does.
                            LimeButton(
                                modifier = Modifier.weight(1f),
                                text = primaryAction.message,
                                style = ButtonStyle.PRIMARY_SMALL,
                                onClick = {
                                    onButtonClicked.invoke(primaryAction.action)
                                },
                                innerPadding = PaddingValues(
                                    start = space_0_5x,
                                    top = space_0x,
                                    end = space_0x,
                                    bottom = space_0x
                                )
                            )
                        }
                    }
                }
            }
        }
        //endregion -----------------------------------------------------------

    }
}
