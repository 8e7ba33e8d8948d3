/*
 * Renders the earnings task-info screen in Jetpack Compose, showing a payout's status and money
 * breakdown as rounded cards. The entry composable picks the light or dark LimeTheme from the
 * given theme type and collects EarningsTaskInfoState from the StateStream. It then fills a
 * ConstraintLayout through EarningsTaskInfoConstraintContent, which receives the layout scope, the
 * state, the event stream and the context. Each of the three card composables reads its status
 * from the state but takes its line items from a separate model or list argument, so the two
 * inputs should describe the same payout.
 */
package com.dortaro.supply.earningsv2.taskinfo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.earnings.PayoutStatus
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor.BonusModel
import com.dortaro.supply.earningsv2.taskinfo.EarningsTaskInfoInteractor.DetailModel
import com.dortaro.supply.earningsv2.ui.KeyValuePairModel
import com.dortaro.supply.earningsv2.ui.KeyValuePairView
import com.dortaro.supply.earningsv2.ui.PayoutStatusView
import com.dortaro.supply.earningsv2.ui.getCopy
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.limeSeparator
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.model.StringWrapper
import com.dortaro.suppply.ui.space_0_125x
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme

/**
 * The state is re-read on every emission of the stream, so the whole layout below recomposes
 * whenever the interactor publishes a new EarningsTaskInfoState.
 */
@Composable
fun EarningsTaskInfoView(
    theme: ThemeType,
    stateStream: StateStream<EarningsTaskInfoState>,
    eventStream: EventStream<EarningsTaskInfoEvent>
) = LimeTheme(isLightTheme(theme)) {
    // The context is read once here and passed down, so the layout content can resolve string
    // resources without reading LocalContext itself.
    val context = LocalContext.current
    // collectAsState turns the stream into Compose state; the `by` delegate yields its current
    // value and subscribes this scope to recomposition.
    val state by stateStream.observe().collectAsState()
    // The background comes before the padding in the modifier chain, so the dark background also
    // covers the space_8x gap at the top.
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG)
            .fillMaxSize()
            .padding(top = space_8x)
    ) {
        // The constructed content object is invoked at once with the trailing parentheses, so its
        // children are emitted inside this ConstraintLayout's scope.
        EarningsTaskInfoConstraintContent(this, state, eventStream, context)()
    }
}

/**
 * The status row comes from state.bonusModel, while the amount and category come from the bonus
 * argument. When bonus is null, the Bonus, category and Total rows still render with empty text.
 */
@Composable
internal fun BonusAmountCard(
    state: EarningsTaskInfoState,
    bonus: BonusModel?
) = Card(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = space_3x, vertical = space_2x),
    shape = RoundedCornerShape(space_1_25x),
    elevation = space_0x
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val context = LocalContext.current

        // The status row appears only when both state.bonusModel and its status are non-null. The
        // status string is mapped through PayoutStatus.fromString to display copy.
        state.bonusModel?.status?.let { status ->
            val statusCopy = PayoutStatus.fromString(status).getCopy(context)
            // A safe call is not needed here, because the chain above has already proved
            // bonusModel non-null. scheduledText stays null when there is no scheduled date, and
            // PayoutStatusView receives that null.
            val scheduledText = state.bonusModel.scheduledDate
                ?.let { scheduledDate -> context.getString(R.string.scheduled_for, scheduledDate) }
            PayoutStatusView(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = space_2x),
                statusCopy,
                scheduledText
            )
        }

        // The bonus line shows the raw amount string exactly as the model supplies it, with no
        // formatting here.
        KeyValuePairView(
            model = KeyValuePairModel(
                key = StringWrapper.Res(R.string.bonus),
                value = StringWrapper.Text(bonus?.amount ?: "")
            ),
            modifier = Modifier
                .padding(horizontal = space_2x)
        )
        // The category caption sits directly under the bonus line and renders as an empty Text
        // when there is no bonus.
        Text(
            text = bonus?.category ?: "",
            modifier = Modifier
                .padding(horizontal = space_2x),
            style = limeTypography.caption,
            color = MaterialTheme.colors.limeSecondaryText
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space_2x, vertical = space_1x)
                .width(space_0_125x),
            color = MaterialTheme.colors.limeSeparator
        )

        // The bold Total line shows the same bonus?.amount as the Bonus line above, because a
        // bonus card has only one component.
        KeyValuePairView(
            model = KeyValuePairModel(
                key = StringWrapper.Res(R.string.total),
                value = StringWrapper.Text(bonus?.amount ?: ""),
                bold = true
            ),
            modifier = Modifier
                .padding(horizontal = space_2x),
        )

        Spacer(modifier = Modifier.height(space_3x))
    }
}

/**
 * The status row is driven by state.detailModel, and the price breakdown by the detail argument.
 */
@Composable
internal fun TaskAmountCard(
    state: EarningsTaskInfoState,
    detail: DetailModel,
) = Card(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = space_3x, vertical = space_2x),
    shape = RoundedCornerShape(space_1_25x),
    elevation = space_0x
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val context = LocalContext.current

        state.detailModel?.status?.let { status ->
            val statusCopy = PayoutStatus.fromString(status).getCopy(context)
            val scheduledText = state.detailModel.scheduledDate
                ?.let { scheduledDate -> context.getString(R.string.scheduled_for, scheduledDate) }
            PayoutStatusView(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = space_2x),
                statusCopy,
                scheduledText
            )
        }

        // When adjustments exist, the pre-adjustment taskPrice is labelled Task price, followed by
        // the red adjustments line and the total. Both this condition and the next test
        // adjustments, so at most one Task price row is shown.
        if (detail.adjustments != null && !detail.taskPrice.isNullOrEmpty()) {
            KeyValuePairView(
                model = KeyValuePairModel(
                    key = StringWrapper.Res(R.string.task_price),
                    value = StringWrapper.Text(detail.taskPrice)
                ),
                modifier = Modifier
                    .padding(horizontal = space_2x),
            )
        }

        // Without adjustments, the Task price label shows the total instead. For example, with
        // adjustments null and total "12.00", the card shows Task price 12.00, a divider and Total
        // 12.00. An empty total skips this row.
        if (detail.adjustments == null && !detail.total.isNullOrEmpty()) {
            KeyValuePairView(
                model = KeyValuePairModel(
                    key = StringWrapper.Res(R.string.task_price),
                    value = StringWrapper.Text(detail.total)
                ),
                modifier = Modifier
                    .padding(horizontal = space_2x),
            )
        }

        // Adjustments get extra vertical padding and are drawn in limeRed to set them apart from
        // the price lines.
        detail.adjustments?.let { adjustments ->
            KeyValuePairView(
                model = KeyValuePairModel(
                    key = StringWrapper.Res(R.string.adjustments),
                    value = StringWrapper.Text(adjustments)
                ),
                modifier = Modifier
                    .padding(horizontal = space_2x, vertical = space_1x),
                color = MaterialTheme.colors.limeRed
            )
        }

        // The divider, Total line and bottom spacer appear only for a non-null total. Unlike the
        // check above, an empty string still passes here, and a null total leaves the card with no
        // bottom spacer.
        detail.total?.let { total ->
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = space_2x, vertical = space_1x)
                    .width(space_0_125x),
                color = MaterialTheme.colors.limeSeparator
            )
            KeyValuePairView(
                model = KeyValuePairModel(
                    key = StringWrapper.Res(R.string.total),
                    value = StringWrapper.Text(total),
                    bold = true
                ),
                modifier = Modifier
                    .padding(horizontal = space_2x),
            )
            Spacer(modifier = Modifier.height(space_3x))
        }
    }
}

/**
 * Visibility depends on detail?.adjustmentsReasons being non-null, but the rows are drawn from the
 * adjustmentsReasons argument. With an empty list, the card still shows the Notes header and the
 * bottom spacer.
 */
@Composable
internal fun AdjustmentReasonCard(
    detail: DetailModel?,
    context: Context,
    adjustmentsReasons: List<String>
) {
    if (detail?.adjustmentsReasons != null) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space_3x)
                .padding(bottom = space_2x),
            shape = RoundedCornerShape(space_1_25x),
            elevation = space_0x
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header is resolved through the context argument rather than LocalContext.
                Text(
                    text = context.getString(R.string.notes),
                    modifier = Modifier
                        .padding(start = space_2x, top = space_2x, bottom = space_2x),
                    style = limeTypography.caption,
                    color = MaterialTheme.colors.limeSecondaryText
                )

                // Reasons are stacked with a space_1x gap between neighbours only. For example,
                // three reasons give two gaps, and the last reason is followed only by the
                // space_2x bottom spacer.
                adjustmentsReasons.forEachIndexed { index, reason ->
                    Text(
                        text = reason,
                        modifier = Modifier
                            .padding(horizontal = space_2x)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        style = limeTypography.caption,
                        color = MaterialTheme.colors.limePrimaryText
                    )
                    if (index != adjustmentsReasons.lastIndex) {
                        Spacer(modifier = Modifier.height(space_1x))
                    }
                }

                Spacer(modifier = Modifier.height(space_2x))
            }
        }
    }
}
