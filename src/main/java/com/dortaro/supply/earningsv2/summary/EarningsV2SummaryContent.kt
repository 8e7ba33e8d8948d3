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

internal class EarningsV2SummaryContent(
        private val scope: ConstraintLayoutScope,
        private val onHelpersChanged: () -> Unit,
        private val state: EarningsV2SummaryState,
        private val theme: ThemeType,
        private val eventStream: EventStream,
        private val context: Context,
        private val bottomBarViewProvider: IBottomBarViewProvider,
) {

    @Composable
    operator fun invoke() {
        // Capture the helpers hash before reset() so the check after the layout block can tell
        // whether the barriers changed during this composition.
        val helpers = scope.helpersHashCode
        // Clears helpers from the previous pass so the barriers below are rebuilt each time rather
        // than piling up.
        scope.reset()
        with(scope) {
            // Every ref is created even when its composable is skipped, so barriers and links may
            // name refs that are not placed in this pass.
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

            // The coloured header only appears with a task type. It spans from the parent top to
            // the bottom of the pending-tasks line, so it sits behind the title and the subtitle.
            state.taskType?.let { taskType ->
                Surface (
                        modifier = Modifier.constrainAs(bgRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(fooSubtitleContainerRef.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                        color = state.taskType.toBackgroundColor(),
                ) {

                }
            }

            if (state.showBack) {
                BackButton(
                    modifier = Modifier.constrainAs(fooBackButtonRef) {
                        top.linkTo(anchor = parent.top, margin = 16.dp)
                        start.linkTo(anchor = parent.start, margin = 32.dp)
                    },
                    onClick = { eventStream.onBackClick() }
                )
            }

            // UNKNOWN counts as having no task type. The title then uses the larger h4 style and
            // the theme text colour instead of white.
            val hasTaskType = state.taskType != null && state.taskType != TaskType.UNKNOWN
            Text(
                    text = state.title ?: stringResource(R.string.payouts),
                    style = if (hasTaskType) limeTypography.h5 else limeTypography.h4,
                    color = if (hasTaskType) Color.White else MaterialTheme.colors.limePrimaryText,
                    modifier = Modifier.constrainAs(fooTitleRef) {
                        // With a back button the title shares its baseline. Without one it takes a
                        // fixed offset from the parent top.
                        if (state.showBack) {
                            start.linkTo(anchor = fooBackButtonRef.end, margin = space_2x)
                            this.baseline.linkTo(fooBackButtonRef.baseline)
                        } else {
                            top.linkTo(anchor = parent.top, margin = 34.dp)
                            start.linkTo(anchor = parent.start, margin = 24.dp)
                        }
                        // Ends at the FAB's start so the title is bounded by the button.
                        end.linkTo(anchor = fooLimeFABRef.start)
                    }
            )

            // Falls back to an empty string when there is no time range. The same text is passed
            // to the list items.
            val subtitleText = state.currentTimeRange?.displayString?.getText(LocalContext.current) ?: ""
            if (hasTaskType) {
                Text(
                        text = subtitleText,
                        style = limeTypography.caption,
                        color = Color.White,
                        modifier = Modifier.constrainAs(fooSubtitleRef) {
                            top.linkTo(anchor = fooTitleRef.bottom, margin = 8.dp)
                            start.linkTo(anchor = fooTitleRef.start)
                        }
                )
            }

            // Tracks whichever of the title and subtitle ends lower.
            val barrier = scope.createBottomBarrier(fooSubtitleRef, fooTitleRef)
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = MaterialTheme.colors.limeSecondaryText)) {
                        append(stringResource(R.string.tasks_are_pending))
                    }
                    withStyle(style = SpanStyle(color = MaterialTheme.colors.limePrimary)) {
                        append(stringResource(R.string.my_tasks))
                    }
                },
                style = limeTypography.body2,
                textAlign = TextAlign.Start,
                modifier = Modifier.constrainAs(fooSubtitleContainerRef) {
                    // The larger gap applies only when there is no task type, where the subtitle
                    // is not shown.
                    top.linkTo(anchor = barrier, margin = if (hasTaskType) 12.dp else 44.dp)
                    start.linkTo(anchor = parent.start, margin = 24.dp)
                }
            )

            FloatingActionButton(
                    onClick = { eventStream.onFabClick() },
                    backgroundColor = MaterialTheme.colors.limeLightBG,
                    modifier = Modifier
                            .size(space_5x)
                            .constrainAs(fooLimeFABRef) {
                                bottom.linkTo(anchor = parent.bottom, margin = 16.dp)
                                end.linkTo(anchor = parent.end, margin = 16.dp)
                            }
            ) {
                Box {
                    IconMap()
                }
            }

            val listTopBarrier = scope.createBottomBarrier(fooBackButtonRef, fooSubtitleContainerRef, fooLimeFABRef)
            val lazyListState = state.lazyListState
            LazyColumn(
                    modifier = Modifier.constrainAs(fooListRef) {
                        this.top.linkTo(anchor = listTopBarrier)
                        this.bottom.linkTo(anchor = parent.bottom)
                        this.start.linkTo(anchor = parent.start)
                        this.end.linkTo(parent.end)
                        // The list takes the space between its top barrier and the parent bottom
                        // instead of sizing to its content.
                        this.height = Dimension.fillToConstraints
                    },
                    state = lazyListState,
                    content = {
                        summaryItems(
                                state = state,
                                context = context,
                                subtitleText = subtitleText,
                                eventStream = eventStream,
                        )
                    }
            )

            // Declared after the list so the loading dialog is drawn over it, centred in the
            // parent.
            if (state.isRefreshing) {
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

            // Only shown without a back button. It fills the whole parent and comes last, so it is
            // drawn over everything above.
            if (!state.showBack) {
                Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                                .constrainAs(fooMapRef) {
                                    this.top.linkTo(parent.top)
                                    this.bottom.linkTo(parent.bottom)
                                    this.start.linkTo(parent.start)
                                    this.end.linkTo(parent.end)
                                    this.width = Dimension.fillToConstraints
                                    this.height = Dimension.fillToConstraints
                                }
                ) {
                    bottomBarViewProvider.view().invoke()
                }
            }
        }

        // Barriers created above change the helpers hash; let the layout know.
        if (scope.helpersHashCode != helpers) {
            onHelpersChanged()
        }
    }
}
