/*
 * Draws a task as a rounded Material card whose children are positioned by a ConstraintLayout,
 * using the constraint objects in this package. TaskCardViewModel supplies the texts, the optional
 * image and the optional button. The button reports its ButtonAction through onButtonClicked, and
 * only the title forwards onCardClicked. forceLight swaps theme colours for fixed light ones in
 * the payout, title, distance and image-button tint, and withError adds a red border. The layout
 * refs are created first and each child then claims one with constrainAs, so a constraint can
 * point at a ref whose composable is declared further down.
 */
package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_9x
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limePrimaryTextLight
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSecondaryTextLight
import com.dortaro.suppply.ui.color.limeWhite
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.widget.LimeImage

/**
 * backgroundColor fills the card and also tints an image button, so the icon takes the card's
 * colour unless forceLight is set.
 */
@Composable
fun TaskCard(
    modifier: Modifier = Modifier,
    forceLight: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.limeWhite,
    elevation: Dp = space_0_125x,
    cardViewModel: TaskCardViewModel,
    withError: Boolean = false,
    onButtonClicked: (ButtonAction) -> Unit,
    onCardClicked: () -> Unit
) {

    val cardCornerShape = RoundedCornerShape(space_2_5x)

    // A 3 dp red outline is drawn only when withError is set; null leaves the Card with no border.
    val border = if (withError) BorderStroke(3.dp, color = MaterialTheme.colors.limeRed) else null

    // The card spans the available width, and its height follows its content but never drops below
    // space_9x; Dp.Unspecified sets no minimum width.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minWidth = Dp.Unspecified, minHeight = space_9x),
        shape = cardCornerShape,
        backgroundColor = backgroundColor,
        border = border,
        elevation = elevation
    ) {

        // Inside space_1_5x padding, the button sits at the end (CardEdgesConstraint) and the
        // image at the start (ContentStartConstraint). The title begins after the image, the
        // distance follows it on the same row (TitleConstraint), and the detail sits below the
        // title. The end barrier follows whichever of title or distance reaches further, plus
        // space_1x, and it limits the detail's width. All refs exist before the children, so
        // DescriptionConstraint can name the title and image refs before those are bound.
        ConstraintLayout(
            modifier = Modifier
                .padding(space_1_5x),
            content = {
                PayoutText(
                    cardViewModel = cardViewModel,
                    forceLight = forceLight
                )

                DetailActionButton(
                    onClick = {
                        onButtonClicked(it)
                    },
                    buttonData = cardViewModel.button,
                    backgroundColor = backgroundColor,
                    forceLight = forceLight,
                    modifier = Modifier.constrainAs(
                        ref = createRef(),
                        constrainBlock = CardEdgesConstraint
                    )

                )

                val title = createRef()
                val distance = createRef()
                val detailReference = createRef()
                val imageReference = createRef()
                val barrier = createEndBarrier(title, distance, margin = space_1x)


                Detail(
                    modifier = Modifier.constrainAs(
                        ref = detailReference,
                        constrainBlock = DescriptionConstraint(
                            title = title,
                            image = imageReference,
                            barrier = barrier
                        )
                    ),
                    value = cardViewModel.detail
                )

                TaskImage(
                    modifier = Modifier.constrainAs(
                        ref = imageReference,
                        constrainBlock = ContentStartConstraint
                    ),
                    image = cardViewModel.image,
                    forceLight = forceLight
                )

                Title(
                    onClick = onCardClicked,
                    modifier = Modifier.constrainAs(
                        ref = title,
                        constrainBlock = ImageDetailConstraint(
                            imageRef = imageReference,
                            detailRef = detailReference,
                            cardViewModel = cardViewModel
                        )
                    ),
                    value = cardViewModel.title,
                    forceLight = forceLight
                )

                Distance(
                    value = cardViewModel.distance,
                    modifier = Modifier.constrainAs(
                        ref = distance,
                        constrainBlock = TitleConstraint(text = title)
                    ),
                    forceLight = forceLight
                )
            }
        )
    }
}

/**
 * The card's trailing button: a text pill or an image pill, reporting the button's action. An
 * image is drawn in the card's background colour (white when forceLight). Null draws nothing.
 */
@Composable
internal fun DetailActionButton(
    onClick: (ButtonAction) -> Unit,
    buttonData: TaskCardButton?,
    backgroundColor: Color,
    forceLight: Boolean,
    modifier: Modifier = Modifier,
) {
    // Each tap lambda captures buttonData already narrowed to its branch type, so a press reports
    // that button's own buttonAction.
    when (buttonData) {
        is TaskCardButton.TextButton -> TaskCardTextButton(
            modifier = modifier,
            text = buttonData.text,
            onClick = { onClick(buttonData.buttonAction) },
        )

        is TaskCardButton.ImageButton -> TaskCardImageButton(
            modifier = modifier,
            imageResource = buttonData.image,
            colorFilter = ColorFilter.tint(if (forceLight) Color.White else backgroundColor),
            onClick = { onClick(buttonData.buttonAction) },
        )

        // With no button nothing is composed, and the modifier carrying the edge constraint is not
        // applied to anything.
        null -> {}
    }
}

/**
 * The line under the title; null shows as empty.
 */
@Composable
internal fun Detail(modifier: Modifier = Modifier, value: String?) {
    // The colour always comes from the theme, because Detail takes no forceLight flag, unlike
    // Distance.
    Text(
        text = value ?: "",
        modifier = modifier,
        color = MaterialTheme.colors.limeSecondaryText,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.caption,
    )
}

/**
 * The task image at the card's start; null draws nothing.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
internal fun TaskImage(modifier: Modifier = Modifier, image: ImageResource?, forceLight: Boolean) {
    // Returning early composes nothing for a null image; ImageDetailConstraint then starts the
    // title at the parent's start instead of after the image.
    if (image == null) return
    LimeImage(imageResource = image, modifier = modifier)
}

/**
 * The card title, the only part that reacts to a card click.
 */
@Composable
internal fun Title(onClick: () -> Unit, modifier: Modifier = Modifier, value: String?, forceLight: Boolean) {
    // clickable is appended after the constraint modifier passed in by TaskCard, so the tap area
    // is the title's own laid-out bounds; a null value shows as empty text.
    Text(
        text = value ?: "",
        modifier = modifier.clickable(onClick = onClick),
        color = if (forceLight) limePrimaryTextLight else MaterialTheme.colors.limePrimaryText,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.body2,
    )
}

/**
 * The distance shown after the title; null shows as empty.
 */
@Composable
internal fun Distance(value: String?, modifier: Modifier = Modifier, forceLight: Boolean) {
    // This uses the same colour switch as PayoutText: the fixed light colour under forceLight,
    // otherwise the theme's secondary text colour.
    Text(
        text = value ?: "",
        modifier = modifier,
        color = if (forceLight) limeSecondaryTextLight else MaterialTheme.colors.limeSecondaryText,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.caption,
    )
}
