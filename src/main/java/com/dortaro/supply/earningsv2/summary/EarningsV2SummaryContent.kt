/*
 * Draws an earnings summary screen inside a ConstraintLayout scope that the caller supplies. It
 * places a coloured header background, an optional back button, a title and subtitle, a
 * pending-tasks line, a help button, the scrolling list, a loading overlay and a bottom bar.
 * Everything drawn comes from one EarningsV2SummaryState. Back and help clicks go out as events on
 * eventStream rather than being handled here. The list body is handed to
 * EarningsV2SummaryListContent, which gets the same state, stream and formatted time range, so the
 * list and the header show the same range. Named constraint helpers position each ref created
 * here.
 */
package com.dortaro.supply.earningsv2.summary

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.domain.app.task.TaskType
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.color.toBackgroundColor
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * All the refs and barriers come from scope, so an instance must be invoked from inside the
 * content of the ConstraintLayout whose scope it was given.
 */
internal class EarningsV2SummaryContent(
        private val scope: ConstraintLayoutScope,
        private val state: EarningsV2SummaryState,
        private val theme: ThemeType,
        private val eventStream: EventStream<EarningsV2SummaryEvent>,
        private val context: Context,
        private val bottomBarViewProvider: IBottomBarViewProvider,
) {

    @Composable
    operator fun invoke() {
        // The ConstraintLayout resets the scope before each pass, so the barriers below are rebuilt
        // each time rather than piling up.
        with(scope) {
            // The destructuring takes nine refs from createRefs. The loading, back button and
            // bottom bar refs only get a composable on passes where their condition holds.
            val (
                    fooLoadingRef,
                    fooBackButtonRef,
                    fooLimeFABRef,
                    fooTitleRef,
                    fooSubtitleContainerRef,
                    fooSubtitleRef,
                    fooListRef,
                    fooMapRef,
                    bgRef,
            ) = createRefs()

            // The background is drawn whenever taskType is non-null, UNKNOWN included, unlike
            // hasTaskType below. It is emitted first so later siblings paint over it, and its
            // empty content means it only supplies the colour over the area that
            // SubtitleConstraints gives it.
            state.taskType?.let { taskType ->
                Surface (
                        modifier = Modifier.constrainAs(bgRef, SubtitleConstraints(fooSubtitleContainerRef)),
                        color = state.taskType.toBackgroundColor(),
                ) {

                }
            }

            if (state.showBack) {
                BackButton(
                    modifier = Modifier.constrainAs(fooBackButtonRef, HeaderStartConstraints),
                    onClick = BackClickedAction(eventStream)
                )
            }

            // hasTaskType excludes both null and UNKNOWN. With UNKNOWN the title is h4 in the
            // theme's primary text colour and there is no subtitle; a known type gives a white h5
            // title over the coloured background.
            val hasTaskType = state.taskType != null && state.taskType != TaskType.UNKNOWN
            Text(
                    text = state.title ?: stringResource(R.string.payouts),
                    style = if (hasTaskType) limeTypography.h5 else limeTypography.h4,
                    color = if (hasTaskType) Color.White else MaterialTheme.colors.limePrimaryText,
                    // With a back button the title sits between it and the help button.
                    modifier = Modifier.constrainAs(fooTitleRef, BackButtonConstraints(state, fooBackButtonRef, fooLimeFABRef))
            )

            // This falls back to an empty string when there is no range or display string. It is
            // computed even without a task type because the list also receives it as timeString.
            val subtitleText = state.currentTimeRange?.displayString?.getText(LocalContext.current) ?: ""
            if (hasTaskType) {
                Text(
                        text = subtitleText,
                        style = limeTypography.caption,
                        color = Color.White,
                        modifier = Modifier.constrainAs(fooSubtitleRef, TitleConstraints(fooTitleRef))
                )
            }

            // The pending-tasks line is placed below whichever of subtitle and title ends lower.
            val barrier = scope.createBottomBarrier(fooSubtitleRef, fooTitleRef)
            Text(
                text = buildAnnotatedString {
                    // The first string takes the secondary text colour and the second the primary
                    // colour, so only the second stands out.
                    withStyle(style = SpanStyle(color = MaterialTheme.colors.limeSecondaryText)) {
                        append(stringResource(R.string.tasks_are_pending))
                    }
                    withStyle(style = SpanStyle(color = MaterialTheme.colors.limePrimary)) {
                        append(stringResource(R.string.my_tasks))
                    }
                },
                style = limeTypography.body2,
                textAlign = TextAlign.Start,
                // The larger gap applies only with a task type, below its coloured header.
                modifier = Modifier.constrainAs(fooSubtitleContainerRef, TaskListConstraints(barrier, hasTaskType))
            )

            // The help button has a fixed space_5x size, and its click is sent to eventStream
            // through HelpClickedAction.
            FloatingActionButton(
                    onClick = HelpClickedAction(eventStream),
                    backgroundColor = MaterialTheme.colors.limeLightBG,
                    modifier = Modifier
                            .size(space_5x)
                            .constrainAs(fooLimeFABRef, HelpButtonConstraints)
            ) {
                Box {
                    EarningsV2SummaryLambda2()
                }
            }

            // The list starts below the lowest of the back button, the pending-tasks line and the
            // help button, so a tall header cannot overlap it.
            val listTopBarrier = scope.createBottomBarrier(fooBackButtonRef, fooSubtitleContainerRef, fooLimeFABRef)
            // The scroll position lives in the state, not in this class.
            val lazyListState = state.lazyListState
            LazyColumn(
                    modifier = Modifier.constrainAs(fooListRef, HeaderBarrierConstraints(listTopBarrier)),
                    state = lazyListState,
                    content = {
                        EarningsV2SummaryListContent(
                                state = state,
                                context = context,
                                timeString = subtitleText,
                                eventStream = eventStream,
                        ).invoke(this)
                    }
            )

            if (state.isRefreshing) {
                // The overlay is linked to all four parent edges, which centres it over the whole
                // layout. Its light or dark style follows theme.
                LoadingDialog(
                        modifier = Modifier.constrainAs(fooLoadingRef) {
                            top.linkTo(anchor = parent.top)
                            bottom.linkTo(anchor = parent.bottom)
                            start.linkTo(anchor = parent.start)
                            end.linkTo(anchor = parent.end)
                        },
                        isLightTheme = isLightTheme(theme = theme)
                )
            }

            // Only shown without a back button. It sits at the bottom and comes last, so it is
            // drawn over everything above.
            if (!state.showBack) {
                Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                                .constrainAs(fooMapRef, ContentConstraints)
                ) {
                    // The provider returns a composable that is invoked here, aligned to the top
                    // start of the area given by ContentConstraints.
                    bottomBarViewProvider.view().invoke()
                }
            }
        }
    }
}
