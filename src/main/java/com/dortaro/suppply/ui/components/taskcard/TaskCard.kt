package com.dortaro.suppply.ui.components.taskcard

import androidx.compose.foundation.BorderStroke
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
import com.dortaro.suppply.ui.color.getLimeRed
import com.dortaro.suppply.ui.color.getLimeWhite

/**
 * Only the title reacts to onCardClicked, because the Card itself has no click handler. Button
 * taps go to onButtonClicked with the ButtonAction that DetailActionButton reports.
 */
@Composable
fun TaskCard(
    modifier: Modifier = Modifier,
    forceLight: Boolean = false,
    backgroundColor: Color = getLimeWhite(MaterialTheme.colors),
    elevation: Dp = space_0_125x,
    cardViewModel: TaskCardViewModel,
    withError: Boolean = false,
    onButtonClicked: (ButtonAction) -> Unit,
    onCardClicked: () -> Unit
) {

    val cardCornerShape = RoundedCornerShape(space_2_5x)

    // With withError the card gets a 3.dp red outline. A null border means none is drawn.
    val border = if (withError) BorderStroke(3.dp, color = getLimeRed(MaterialTheme.colors)) else null

    // The card fills the available width and grows with its content, but is never shorter than
    // space_9x.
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

        // All refs are created before any child is laid out, so Detail can link to the title and
        // image refs ahead of their composables. PayoutText has no constrainAs, so
        // ConstraintLayout places it at the top-start corner. The action button gets an unnamed
        // ref because nothing links to it.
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
                    buttonData = cardViewModel.buttonData,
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
