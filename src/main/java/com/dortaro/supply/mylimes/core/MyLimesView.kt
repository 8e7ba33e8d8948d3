/*
 * Renders the My Limes screen in Compose from a state stream and sends user actions back through
 * the event stream. A ConstraintLayout chains the title, help button, tab row, a page header with
 * a payout legend, the task pager and the bottom bar, using constraint objects built from the
 * reference above each one. The tab row and pager share one pager state, so a tab tap and a swipe
 * move together, and the current page picks which tab's header is shown. Two modal bottom sheets,
 * the tutorial helper and the task actions, sit at z-index 1. Requests to show or hide them arrive
 * as nullable fields in the state and are handed to maybeConsume with handlers that drive each
 * sheet's state.
 */
package com.dortaro.supply.mylimes.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.paging.PagingData
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.mylimes.model.TasksListItem
import com.dortaro.supply.mylimes.ui.TasksPager
import com.dortaro.supply.mylimes.ui.TasksTabRow
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.disclaimer
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_5x
import com.dortaro.suppply.ui.space_8x
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.CircleIconButton
import com.dortaro.suppply.ui.widget.LoadingDialog
import com.dortaro.suppply.ui.widget.ScreenLoadingView
import com.dortaro.supply.mylimes.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The opt-in is needed because rememberPagerState from the Accompanist pager is marked as
 * experimental API.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun MyLimesView(
    theme: ThemeType,
    bottomBarViewProvider: IBottomBarViewProvider,
    stateStream: StateStream<MyLimesState>,
    eventStream: EventStream<MyLimesEvent>,
    completedTaskPagingFlow: MutableStateFlow<PagingData<TasksListItem>>,
) {
    // This scope is passed only to the tutorial sheet's content.
    val coroutineScope = rememberCoroutineScope()
    // Both sheet value-change handlers launch through this scope, including the one for the task
    // action sheet.
    val taskHelperCoroutineScope = rememberCoroutineScope()
    // collectAsState is called without an initial value, so observe() yields a StateFlow. Its
    // current value seeds the first frame, and each new emission recomposes this function.
    val state = stateStream.observe().collectAsState().value
    // With skipHalfExpanded set, the sheet only moves between hidden and fully expanded. It starts
    // hidden until a state request opens it.
    val taskHelperBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val taskActionBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Children are drawn in declaration order, so later ones such as the loading dialog paint over
    // earlier ones.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.limeDarkBG)
    ) {
        // The six references must each be used by exactly one constrainAs call below, and each
        // later block links to an earlier one.
        val (
            title, helpButton, tabRow,
            pager, bottomBar, payoutStatus,
        ) = createRefs()

        // create tabRow and pager data
        val tabTitles = state.tabData.map { it.title }
        // The same pager state goes to both TasksTabRow and TasksPager, which keeps the selected
        // tab and the visible page in step.
        val pagerState = rememberPagerState()
        val tabRowScope = rememberCoroutineScope()
        // This view has no constrainAs, so it takes the ConstraintLayout's default position rather
        // than a place in the chain.
        ScreenLoadingView(
            titleLoading = state.isTitleLoading,
            contentLoading = state.isTabLoading,
            modifier = Modifier,
        )
        Text(
            text = state.title,
            modifier = Modifier
                .constrainAs(title) {
                    // The title is the anchor for the chain, 8x below the top and 2x in from the
                    // start.
                    top.linkTo(parent.top, space_8x)
                    start.linkTo(parent.start, space_2x)
                },
            color = MaterialTheme.colors.limePrimaryText,
            style = MaterialTheme.typography.h4
        )

        // help button
        CircleIconButton(
            modifier = Modifier
                .constrainAs(helpButton) {
                    // Linking both top and bottom to the title centres the button vertically on
                    // the title's line.
                    top.linkTo(title.top)
                    end.linkTo(parent.end, space_2x)
                    bottom.linkTo(title.bottom)
                },
            width = space_5x,
            iconRes = R.drawable.ic_question_circle,
            background = MaterialTheme.colors.limePrimaryText,
            iconTint = MaterialTheme.colors.limeLightBG,
            onClick = OpenTaskHelperAction(eventStream)
        )

        // TabRow constraints
        val tabRowConstraint = remember(title) {
            // Because it is remembered on the title reference, the constraint object is not
            // rebuilt on every recomposition.
            TitleConstraints(title)
        }
        TasksTabRow(
            scope = tabRowScope,
            pagerState = pagerState,
            tabTitles = tabTitles,
            modifier = Modifier.constrainAs(tabRow, tabRowConstraint))

        // getOrNull returns null instead of throwing when tabData is empty or shorter than the
        // page index. For example, with zero tabs and page 0 the header is null and is shown as an
        // empty string.
        val header = state.tabData.getOrNull(index = pagerState.currentPage)?.header
        // The header is a key because it is passed into the constraints. Swiping to a page with a
        // different header builds a new constraint object.
        val columnConstraint = remember(tabRow, header) {
            TabsConstraints(tabRow, header)
        }
        Column(modifier = Modifier.constrainAs(payoutStatus, columnConstraint),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = header.orEmpty(),
                color = MaterialTheme.colors.limeSecondaryText,
                style = MaterialTheme.typography.disclaimer
            )
            Row(
                modifier = Modifier.padding(top = space_1x),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The icon is decorative, since the caption beside it carries the meaning, so it
                // has no content description.
                Image(
                    painter = painterResource(id = R.drawable.ic_payout_pending),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.payout_pending),
                    modifier = Modifier.padding(start = space_1x, end = space_2x),
                    color = MaterialTheme.colors.limeSecondaryText,
                    style = MaterialTheme.typography.caption
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_payout_complete),
                    contentDescription = null
                )
                Text(
                    text = stringResource(id = R.string.payout_reconciled),
                    modifier = Modifier.padding(start = space_1x),
                    color = MaterialTheme.colors.limeSecondaryText,
                    style = MaterialTheme.typography.caption
                )
            }
        }


        // The pager gets one page per tab title, so page index i always matches tabData[i] and tab
        // i.
        val size = tabTitles.size
        // The pager is placed below the header column, so it moves when that column's height
        // changes.
        val pagerConstraint = remember(payoutStatus) {
            HeaderConstraints(payoutStatus)
        }
        TasksPager(
            theme = theme,
            state = state,
            count = size,
            pagerState = pagerState,
            eventStream = eventStream,
            completedTaskPagingFlow = completedTaskPagingFlow,
            modifier = Modifier.constrainAs(pager, pagerConstraint))

        // The bottom bar uses the shared RootConstraints block rather than a reference to a
        // sibling.
        Box(
            modifier = Modifier.constrainAs(
                ref = bottomBar,
                constrainBlock = RootConstraints
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // view() returns a composable lambda, and the second call invokes it inside this box.
            bottomBarViewProvider.view()()
        }

        // Task helper bottom sheet
        ModalBottomSheetLayout(
            sheetContent = { MyLimesTutorialSheetContent(eventStream, taskHelperBottomSheetState, coroutineScope).invoke(this) },
            modifier = Modifier.zIndex(1f),
            sheetState = taskHelperBottomSheetState,
            sheetShape = RoundedCornerShape(space_2_5x, space_2_5x, space_0x, space_0x),
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG
        ) {
        }

        // Task Actions bottom sheet
        ModalBottomSheetLayout(
            sheetContent = {
                MyLimesTaskActionSheetContent(state = state, eventStream = eventStream).invoke(this)
            },
            modifier = Modifier.zIndex(1f),
            sheetState = taskActionBottomSheetState,
            sheetShape = state.taskActionsBottomSheetViewModel?.shape
                ?: RoundedCornerShape(space_2_5x, space_2_5x, space_0x, space_0x),
            sheetBackgroundColor = MaterialTheme.colors.limeLightBG
        ) {
        }

        // Handle bottom sheet events
        state.taskActionsBottomSheetState?.maybeConsume(
            consume = TaskActionSheetValueChanged(
                bottomSheetScope = taskHelperCoroutineScope,
                taskActionBottomSheetState = taskActionBottomSheetState
            )
        )
        // A null request field skips the call, so the sheet keeps whatever value it already has.
        state.taskHelperBottomSheetState?.maybeConsume(
            consume = TaskHelperSheetValueChanged(
                taskHelperCoroutineScope,
                taskHelperBottomSheetState
            )
        )

        // The dialog is drawn last in the layout, over the sheets and pager, for as long as a task
        // is loading. Its style follows the theme passed in.
        if (state.isTaskLoading) {
            LoadingDialog(isLightTheme = theme.isLightTheme())
        }
    }
}
