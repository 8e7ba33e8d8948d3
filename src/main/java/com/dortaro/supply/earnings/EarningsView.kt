/*
 * Renders an earnings screen in Jetpack Compose from a stream of EarningsState and reports user
 * actions as EarningsEvent values through an event stream. The public entry point picks one of two
 * renderings: a themed, backstack-style one without a bottom bar, or a plain one that uses the
 * caller's bottom bar provider. Both renderings hand off to one private layout function. That
 * function collects the state, shows a date dialog when the state asks for it, and arranges a
 * header, a content column, a loading overlay and a bottom bar in a ConstraintLayout. No state is
 * kept here, so every visible change comes from a newly emitted state.
 */
package com.dortaro.supply.earnings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_15x
import com.dortaro.suppply.ui.space_18x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.CircleIconButton
import com.dortaro.suppply.ui.widget.EmptyView
import com.dortaro.suppply.ui.widget.InfoRow
import com.dortaro.suppply.ui.widget.ScreenLoadingView

@Composable
fun EarningsView(
    theme: ThemeType,
    withBackstack: Boolean,
    bottomBarViewProvider: IBottomBarViewProvider,
    stateStream: StateStream<EarningsState>,
    eventStream: EventStream<EarningsEvent>,
) {
    // With withBackstack true, the view is wrapped in LimeTheme, using the light or dark variant
    // from isLightTheme(theme), and null is passed for the bottom bar so none is drawn. Otherwise
    // the caller's provider is passed on and the surrounding theme is left unchanged.
    if (withBackstack) {
        LimeTheme(isLightTheme(theme)) {
            View(theme, null, stateStream, eventStream)
        }
    } else {
        View(theme, bottomBarViewProvider, stateStream, eventStream)
    }
}

/**
 * Lays out the screen for one state value. bottomBarViewProvider is nullable so that backstack
 * mode can leave out the bottom bar.
 */
@Composable
private fun View(
    theme: ThemeType,
    bottomBarViewProvider: IBottomBarViewProvider?,
    stateStream: StateStream<EarningsState>,
    eventStream: EventStream<EarningsEvent>,
) {
    val context = LocalContext.current
    // Reading the collected value ties this composable to the stream, so each emitted state
    // recomposes the whole screen.
    val state = stateStream.observe().collectAsState().value

    // The dialog is drawn only while showDateDialog is set. Choosing a date or dismissing only
    // sends an event, so the dialog closes only once a later state clears the flag.
    if (state.showDateDialog) {
        DateSelectionDialog(
            theme = theme,
            options = state.dateOptions,
            selectedOption = state.selectedDate,
            onDateSelected = { eventStream.notify(EarningsEvent.DateSelected(it)) },
            onDismiss = { eventStream.notify(EarningsEvent.DateDialogDismissed) }
        )
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.limeDarkBG)
    ) {
        // All five references are created on every pass. backRef is constrained only when
        // inBackstack is true, and the title's constraint is built from the state together with
        // backRef.
        val (backRef, titleRef, columnRef, calendarRef, bottomBarRef) = createRefs()

        if (state.inBackstack) {
            BackButton(
                modifier = Modifier.constrainAs(backRef) {
                    HeaderStartTopConstraint(this)
                },
                onClick = BackClickAction(eventStream)
            )
        }

        Text(
            text = context.getString(R.string.earnings),
            modifier = Modifier
                .constrainAs(titleRef) {
                    BackButtonLinkConstraint(state, backRef)(this)
                }
                .defaultMinSize(minWidth = space_15x),
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.h4
        )

        CircleIconButton(
            modifier = Modifier.constrainAs(calendarRef) {
                EndTopConstraint(this)
            },
            width = space_5x,
            iconRes = R.drawable.ic_calendar,
            iconTint = MaterialTheme.colors.limePrimaryText,
            background = MaterialTheme.colors.limeLightBG,
            onClick = DateButtonClickAction(eventStream)
        )

        Column(
            modifier = Modifier.constrainAs(columnRef) {
                TitleFillConstraint(titleRef)(this)
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = state.subtitle,
                modifier = Modifier.padding(top = space_3x),
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.body1
            )

            InfoRow(
                modifier = Modifier.padding(top = space_3x),
                viewModels = state.infoRows
            )

            // isNullOrEmpty treats a null task list like an empty one, so both cases show the
            // empty view instead of the task card.
            val hasTasks = !state.tasks.isNullOrEmpty()

            if (hasTasks) {
                Card(
                    modifier = Modifier
                        .padding(horizontal = space_3x, vertical = space_2x)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = space_3x),
                    shape = RoundedCornerShape(space_3x),
                    backgroundColor = MaterialTheme.colors.limeLightBG,
                    elevation = space_1x
                ) {
                    EarningsViewContent(context, eventStream, state)
                }
            }
            else {
                // weight(1f) lets the empty view take the column's leftover height. Its title is
                // an empty string, and only the subtitle hint carries text.
                EmptyView(
                    modifier = Modifier.weight(1f),
                    theme = theme,
                    title = "",
                    subtitle = stringResource(R.string.no_earning_hint)
                )
            }

            // The dashboard card appears only for a non-empty link. Its bottom padding depends on
            // the branch above: space_0x after the task card, space_18x after the empty view.
            if (state.lpDashboardLink.isNotEmpty()) {
                Card(
                    modifier = Modifier
                        .padding(horizontal = space_3x)
                        .padding(bottom = if (hasTasks) space_0x else space_18x)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(space_3x),
                    backgroundColor = MaterialTheme.colors.limeLightBG,
                    elevation = space_1x
                ) {
                    EarningsCardContent(eventStream, context)
                }
            }
        }

        // The loading view comes after the content in the layout block, so it is drawn above the
        // content while isLoading is true.
        if (state.isLoading) {
            ScreenLoadingView(
                true,
                true,
                modifier = Modifier
                    .background(MaterialTheme.colors.limeDarkBG)
            )
        }

        // run executes only for a non-null provider, which is never the case in backstack mode.
        // view() returns a function that is invoked at once to emit the bar's content.
        bottomBarViewProvider?.run {
            Box(
                modifier = Modifier.constrainAs(bottomBarRef) {
                    EarningsRowConstraints(this)
                }
            ) {
                view()()
            }
        }
    }
}
