/*
 * Renders the earnings history screen as children of a ConstraintLayout, reading everything from
 * an EarningsHistoryState and routing user actions into an EventStream of EarningsHistoryEvent.
 * The back button, empty view, title and request-id text are pinned through refs. The loading view
 * and the scrolling card column get no constraints. The empty view appears only after page loading
 * ends with no records. The card shows a shimmer placeholder while detail data loads. Invoke it
 * only inside the ConstraintLayout content lambda that owns the given scope.
 */
package com.dortaro.supply.earnings.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.earnings.R
import com.dortaro.supply.earnings.history.view.EarningsHistoryLoading
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_15x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.EmptyView

/**
 * Draws the earnings history screen into a ConstraintLayoutScope that the caller owns (the
 * ConstraintLayout resets the scope before each pass).
 */
class EarningsHistoryConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val state: EarningsHistoryState,
    private val theme: ThemeType,
    private val eventStream: EventStream<EarningsHistoryEvent>,
) {

    /**
     * The operator form lets callers run an instance like a composable function, as content(),
     * from inside the ConstraintLayout lambda.
     */
    @Composable
    operator fun invoke() {
        // createRefs and constrainAs are members of ConstraintLayoutScope, so every child below
        // must be emitted within this block to reach them.
        with(scope) {
            // Destructuring takes the first four refs, one each for the back button, title, empty
            // view and request-id text. The title is anchored to backButton by passing that ref
            // into CenterOnBackButton. The loading view and the card column get no ref, so
            // ConstraintLayout places them at the parent's top-start corner.
            val (
                titleComp,
                backButton,
                emptyView,
                disclaimer
            ) = createRefs()

            // back button
            BackButton(
                onClick = TapBackButtonAction(eventStream),
                modifier = Modifier.constrainAs(
                    ref = backButton,
                    constrainBlock = StartTopToParent
                )
            )

            // loading view
            EarningsHistoryLoading(state.isLoadingPage)

            // empty view
            if (!state.isLoadingPage && state.historyList.records.isEmpty()) {
                // Because isLoadingPage is checked first, the loading view and the empty view
                // never show together. For example, with isLoadingPage false and zero records the
                // empty view appears, but with isLoadingPage true it stays hidden even though
                // records is empty. When it is hidden, the emptyView ref is created but never
                // bound.
                EmptyView(
                    modifier = Modifier.constrainAs(
                        ref = emptyView,
                        constrainBlock = FillParentConstraints
                    ),
                    theme = theme,
                    title = stringResource(id = R.string.empty_earnings_title),
                    subtitle = stringResource(id = R.string.empty_earnings_subtitle)
                )
            }

            // title of the history
            Text(
                text = state.historyList.title,
                modifier = Modifier.constrainAs(
                    ref = titleComp,
                    constrainBlock = CenterOnBackButton(backButton)
                ),
                color = MaterialTheme.colors.limePrimaryText,
                maxLines = 1,
                style = MaterialTheme.typography.h5,
            )

            // request Id
            Text(
                modifier = Modifier.constrainAs(
                    ref = disclaimer,
                    constrainBlock = BottomStartConstraints
                ),
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.disclaimer,
                text = state.requestId,
                textAlign = TextAlign.End
            )

            // card
            Column(
                modifier = Modifier
                    .padding(top = space_15x, bottom = space_2_5x)
                    .verticalScroll(rememberScrollState())
            ) {
                // The shimmer depends only on isLoadingDetail, not on isLoadingPage. The card
                // therefore still composes while the page loads or the empty view shows. Zero
                // elevation leaves limeLightBG as the only thing setting the card apart from the
                // background.
                Card(
                    modifier = Modifier
                        .padding(
                            start = space_2x,
                            top = space_2x,
                            end = space_2x,
                            bottom = space_10x
                        )
                        .wrapContentHeight()
                        .placeholder(
                            visible = state.isLoadingDetail,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    backgroundColor = MaterialTheme.colors.limeLightBG,
                    shape = RoundedCornerShape(space_1x),
                    elevation = space_0x
                ) {
                    // card content
                    EarningsHistoryContent(
                        list = state.historyList,
                        eventStream = eventStream,
                        theme = theme
                    )
                }
            }
        }
    }

}
