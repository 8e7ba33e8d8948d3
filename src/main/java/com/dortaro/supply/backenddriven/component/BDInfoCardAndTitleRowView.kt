/*
 * Draws a backend-driven row in Compose: an optional square card with an optional circular badge
 * on its top-right corner, then a column of title and subtitle text. Each piece comes from a
 * nullable field of the content's elements and is drawn only when that field is non-null. The card
 * and badge share a ConstraintLayout so that the badge can overlap the card's corner. Text is
 * drawn through BDTextView, with colours and typography taken from the app theme.
 */
package com.dortaro.supply.backenddriven.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility

import com.dortaro.supply.app.network.response.backenddriven.component.BDInfoCardAndTitleRow
import com.dortaro.supply.backenddriven.attribute.getBDColor
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.font.limeTypography

@Composable
fun BDInfoCardAndTitleRowView(content: BDInfoCardAndTitleRow) {
    Row(Modifier.fillMaxWidth()) {
        // When card is null, the whole block, badge included, is skipped, and the text column
        // starts at the row's start edge.
        content.elements.card?.let { cardInfo ->
            ConstraintLayout(
                Modifier
                    .wrapContentSize()
                    .padding(end = space_2x)
            ) {
                val (card, badge) = createRefs()
                // With a badge, the card is pushed down and in from the end by space_1x. The badge
                // is anchored to the parent's top-end corner, so it then overhangs the card's
                // corner by that amount. Without a badge the margin is zero and the card sits
                // flush.
                val margin = if (cardInfo.badge !== null) space_1x else space_0x
                Card(
                    modifier = Modifier
                        .size(space_8x)
                        .constrainAs(card) {
                            top.linkTo(parent.top, margin = margin)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end, margin = margin)
                        },
                    shape = RoundedCornerShape(space_1x),
                    border = BorderStroke(1.dp, MaterialTheme.colors.limeSecondaryText),
                    elevation = space_0x
                ) {
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        cardInfo.title?.let { title ->
                            BDTextView(
                                Modifier.wrapContentWidth(),
                                title,
                                limeTypography.h4,
                                MaterialTheme.colors.limePrimaryText
                            )
                        }

                        // The negative offset draws the subtitle space_1x higher, closer to the
                        // title, without changing the column's measured size.
                        cardInfo.subtitle?.let { subtitle ->
                            BDTextView(
                                Modifier.offset(y = -space_1x),
                                subtitle,
                                limeTypography.disclaimer,
                                MaterialTheme.colors.limeSecondaryText
                            )
                        }
                    }
                }

                Surface(
                    modifier = Modifier
                        .constrainAs(badge) {
                            top.linkTo(parent.top)
                            end.linkTo(parent.end)
                            // Gone keeps an absent badge from being drawn or taking up space. The
                            // Surface is still composed in both cases.
                            visibility =
                                if (cardInfo.badge !== null) Visibility.Visible else Visibility.Gone
                        }
                        .size(space_3x),
                    shape = CircleShape,
                    color = cardInfo.badge?.color.getBDColor() ?: Color.Transparent
                ) {
                    cardInfo.badge?.let { badge ->
                        Text(
                            text = badge.value ?: "",
                            modifier = Modifier.fillMaxSize(),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = limeTypography.h5,
                        )
                    }
                }
            }
        }

        // Takes the width left after the card. If both title and subtitle are null, the column
        // stays empty.
        Column(Modifier.fillMaxWidth()) {
            content.elements.title?.let {
                BDTextView(
                    text = it,
                    defaultStyle = MaterialTheme.typography.h5,
                    defaultColor = MaterialTheme.colors.limeSecondaryText
                )
            }

            content.elements.subtitle?.let {
                BDTextView(
                    text = it,
                    defaultStyle = MaterialTheme.typography.caption,
                    defaultColor = MaterialTheme.colors.limeSecondaryText
                )
            }
        }
    }
}
