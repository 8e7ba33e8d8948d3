/*
 * Builds a task earnings screen inside a Compose ConstraintLayout: a back button and a centered
 * title block sit at the top, and a vertically scrolling column of cards sits below the lower of
 * the two. The class holds the layout scope, the screen state, an event stream and an Android
 * context. Its invoke composable reads the state on each composition and uses the isBonus flag to
 * choose between the bonus model and the detail model for text and cards. The back button's click
 * handler is built from the event stream.
 */
package com.dortaro.supply.earningsv2.taskinfo

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_25x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.widget.BackButton

/**
 * Must be invoked inside the ConstraintLayout that owns this scope, because createRefs,
 * constrainAs and the barrier all come from it.
 */
internal class EarningsTaskInfoConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val state: EarningsTaskInfoState,
    private val eventStream: EventStream<EarningsTaskInfoEvent>,
    private val context: Context
) {

    @Composable
    operator fun invoke() {
        // The ConstraintLayout resets the scope before each composition, so createRefs hands out
        // references afresh.
        with(this.scope) {
            // Three references: the first anchors the back button, the second the title column and
            // the third the scrolling column.
            val createRefs = createRefs()
            val component1 = createRefs.component1()
            val component2 = createRefs.component2()
            val component3 = createRefs.component3()
            val isBonus = state.isBonus
            val bonusModal = state.bonusModel
            val bonusDetailModal = state.detailModel
            BackButton(
                modifier = Modifier.constrainAs(component1, backButtonConstraint()),
                onClick = backButtonClick(eventStream)
            )
            val centerHorizontally = Alignment.CenterHorizontally
            val constrainAs = Modifier.constrainAs(component2, titleConstraint())
            Column(
                modifier = constrainAs,
                horizontalAlignment = centerHorizontally
            ) {

                // In bonus mode the title comes from a string resource; otherwise it is the detail
                // model's title, or empty text when the model or its title is null.
                val string: String = if (isBonus) {
                    context.getString(R.string.bonus)
                } else {
                    bonusDetailModal?.title ?: ""
                }

                val h4 = limeTypography.h4
                val sp = 18.sp
                val limePrimaryText = MaterialTheme.colors.limePrimaryText
                val modifier = Modifier.align(Alignment.CenterHorizontally)

                // The explicit 18.sp is passed as fontSize, which takes precedence over the size
                // in the h4 style.
                Text(string, modifier, limePrimaryText, sp, style = h4)

                // The subtitle follows the same mode split, but in bonus mode it is read from the
                // bonus model rather than a resource.
                val string1: String = if (isBonus) {
                    bonusModal?.subtitle ?: ""
                } else {
                    bonusDetailModal?.subtitle ?: ""
                }

                val h5 = limeTypography.h5
                val sp1 = 14.sp
                val limeSecondaryText = MaterialTheme.colors.limeSecondaryText
                Text(
                    string1,
                    Modifier.align(Alignment.CenterHorizontally),
                    limeSecondaryText,
                    sp1,
                    style = h5
                )
            }
            // The scrollable content starts below whichever of the back button and the title is lower.
            val createBottomBarrier = createBottomBarrier(component1, component2)
            // Keyed on the barrier, so the constraint lambda is rebuilt only when the barrier
            // reference changes.
            val rememberedValue = remember(createBottomBarrier) {
                bottomAnchorConstraint(createBottomBarrier)
            }
            val verticalScroll = Modifier
                .constrainAs(component3, rememberedValue)
                .verticalScroll(rememberScrollState())
            Column(modifier = verticalScroll) {

                // A bonus screen always calls BonusAmountCard, even with a null bonus model, while
                // a detail screen shows TaskAmountCard only when its total is set.
                if (isBonus) {
                    BonusAmountCard(state, bonusModal)
                } else if (bonusDetailModal?.total != null) {
                    TaskAmountCard(state, bonusDetailModal)
                }

                // With no detail model this becomes an empty list, and AdjustmentReasonCard is
                // still called in both modes.
                val adjustmentsReasons: List<String> = bonusDetailModal?.adjustmentsReasons ?: emptyList()

                AdjustmentReasonCard(bonusDetailModal, context, adjustmentsReasons)
                val space3x = space_3x

                val shape = RoundedCornerShape(space_1_25x)

                val spaceDp = space_0x
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = space3x),
                    shape = shape,
                    elevation = spaceDp
                ) {
                    // In bonus mode a missing bonus model falls back to the detail model's
                    // TaskAmount; if both models are null the card is left empty.
                    if (isBonus) {
                        if (bonusModal != null) {
                            BonusAmount(bonusModal)
                        } else if (bonusDetailModal != null) {
                            TaskAmount(bonusDetailModal)
                        }
                    } else if (bonusDetailModal != null) {
                        TaskAmount(bonusDetailModal)
                    }
                }
            }
        }
    }
}
