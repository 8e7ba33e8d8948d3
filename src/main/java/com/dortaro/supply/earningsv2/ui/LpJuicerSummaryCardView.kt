/*
 * Renders an earnings summary card from an LpJuicerSummaryCardModel. It shows a centred title and
 * subtitle, an optional payout status block and, when the model asks for it, an ordered breakdown
 * of task earnings, penalties, bonus, tax and total. A single Card wraps a Column, and which rows
 * appear depends only on whether model fields are present, non-empty or non-zero. The only
 * interactions are the penalty and bonus callbacks the caller passes in, which default to doing
 * nothing. The card keeps no state, so it changes only when it is recomposed with a different
 * model.
 */
package com.dortaro.supply.earningsv2.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.Dp
import com.dortaro.supply.domain.app.earnings.PayoutStatus
import com.dortaro.suppply.ui.R
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.model.StringWrapper
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.utils.px

/**
 * Shape and title top padding default to shared spacing constants, so callers only pass them when
 * the card must differ from the standard look.
 */
@Composable
fun LpJuicerSummaryCardView(
    modifier: Modifier = Modifier,
    middleCardData: LpJuicerSummaryCardModel,
    shape: Shape = RoundedCornerShape(space_1_25x),
    titleTopPadding: Dp = space_2_5x,
    bonusClicked: () -> Unit = {},
    penaltyClicked: () -> Unit = {},
) {
    // Elevation is zero, so the card is set apart only by its limeLightBG background, and
    // fillMaxWidth is chained after whatever modifier the caller supplies.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = shape,
        backgroundColor = MaterialTheme.colors.limeLightBG,
        elevation = space_0x
    ) {
        // Padding is added only at the bottom because the top gap comes from titleTopPadding on
        // the title. Start alignment applies to the breakdown rows, while the title and subtitle
        // each override it with CenterHorizontally.
        Column(
            modifier = Modifier.padding(bottom = space_2x),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title's top padding is the caller's titleTopPadding, space_2_5x by default.
            Text(
                text = middleCardData.title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = titleTopPadding),
                color = MaterialTheme.colors.limePrimary,
                style = limeTypography.h3
            )
            // Pull the subtitle up towards the title
            Text(
                text = middleCardData.subTitle,
                modifier = Modifier
                    .graphicsLayer(translationY = -space_1_25x.px.toFloat())
                    .align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.limeSecondaryText,
                style = limeTypography.caption
            )

            // Payout status
            middleCardData.status?.let { status ->
                val payoutStatus = PayoutStatus.fromString(status)
                // The context is needed to turn the parsed PayoutStatus into display copy. The
                // whole status block is skipped when the model's status is null.
                val context = LocalContext.current
                // The subtitle is non-null only when the model has a date, which is passed as the
                // format argument of R.string.scheduled_for. Without a date, the status view gets
                // a null subtitle.
                PayoutStatusView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = space_2x),
                    title = payoutStatus.getCopy(context),
                    subtitle = middleCardData.date?.let { date ->
                        LocalContext.current.getString(R.string.scheduled_for, date)
                    }
                )
            }

            // When showBreakdown is false, only the title, subtitle and status appear, whatever
            // the other fields hold. Inside the breakdown, a null or zero penalty count hides the
            // red penalty line. A count of 3 picks the plural form for 3 and also fills 3 into the
            // text. The tax row depends on taxTitle alone and shows an empty value when taxValue
            // is null.
            if (middleCardData.showBreakdown) {
                // Breakdown of the earnings; the order is fixed and each entry is optional:
                // 1. Tasks total earnings
                if (middleCardData.taskEarnings.isNotEmpty()) {
                    // The tasks row is skipped for an empty taskEarnings string and, unlike the
                    // bonus row, has no click handler.
                    KeyValuePairView(
                        modifier = Modifier.padding(horizontal = space_2x, vertical = space_1x),
                        model = KeyValuePairModel(
                            key = StringWrapper.Res(R.string.tasks),
                            value = StringWrapper.Text(middleCardData.taskEarnings)
                        )
                    )
                }

                // 2. Penalty count
                middleCardData.penaltyCount?.takeIf { it != 0 }?.let { count ->
                    Text(
                        modifier = Modifier
                            .padding(start = space_2x)
                            .clickable { penaltyClicked.invoke() },
                        text = pluralStringResource(R.plurals.tasks_penalized, count, count),
                        color = MaterialTheme.colors.limeRed,
                        style = limeTypography.caption
                    )
                }

                // 3. Bonus
                middleCardData.bonus?.let { bonus ->
                    KeyValuePairView(
                        modifier = Modifier.padding(horizontal = space_2x, vertical = space_1x),
                        model = KeyValuePairModel(
                            key = StringWrapper.Res(R.string.bonuses_symbol),
                            value = StringWrapper.Text(bonus)
                        ),
                        onClick = { bonusClicked.invoke() }
                    )
                }

                // 4. Tax title
                middleCardData.taxTitle?.let { taxTitle ->
                    KeyValuePairView(
                        modifier = Modifier.padding(horizontal = space_2x, vertical = space_1x),
                        model = KeyValuePairModel(
                            key = StringWrapper.Text(taxTitle),
                            value = StringWrapper.Text(middleCardData.taxValue.orEmpty())
                        )
                    )
                }

                // 5. Total earnings
                if (middleCardData.totalEarnings.isNotEmpty()) {
                    // The separator sits inside the total check, so an empty totalEarnings removes
                    // both the divider and the total row.
                    Divider(
                        modifier = Modifier.padding(horizontal = space_2x, vertical = space_1x),
                        color = MaterialTheme.colors.limeSeparator,
                        thickness = space_0_125x
                    )

                    // The total is the only row built with bold set to true, which sets it apart
                    // from the rows above the divider.
                    KeyValuePairView(
                        modifier = Modifier.padding(horizontal = space_2x, vertical = space_1x),
                        model = KeyValuePairModel(
                            key = StringWrapper.Res(R.string.total),
                            value = StringWrapper.Text(middleCardData.totalEarnings),
                            bold = true
                        )
                    )
                }
            }
        }
    }
}
