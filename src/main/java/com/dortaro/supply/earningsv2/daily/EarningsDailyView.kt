package com.dortaro.supply.earningsv2.daily

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dortaro.supply.app.network.response.earningsv2.EarningsDriver
import com.dortaro.supply.app.network.response.earningsv2.EarningsTaskType
import com.dortaro.supply.app.network.response.earningsv2.TaskInTransferRecord
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.domain.app.user.AgentType
import com.dortaro.supply.earningsv2.R
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.color.limePrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.list.ListItemModel
import com.dortaro.suppply.ui.list.listSection
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.space_7x
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun EarningsDailyView(
    theme: ThemeType,
    stateStream: StateStream<EarningsDailyState>,
    eventStream: EventStream<EarningsDailyEvent>,
) {
    /**
     * This has to be observed using collectAsState() instead of subscribe{}
     * to make it recompose when the state changes.
     */
    val state = stateStream
        .observe()
        .collectAsState()
        .value

    LimeTheme(isLight = theme.isLightTheme()) {
        ConstraintLayout(
            modifier = Modifier
                .background(MaterialTheme.colors.limeDarkBG)
                .fillMaxSize(),
        ) {
            // The first reference is discarded; only the four named ones are constrained.
            val (
                _,
                header,
                sort,
                progress,
                recyclerView
            ) = createRefs()

            // Holds the selected tab: 0 is the summary tab, 1 the all-earnings tab. It starts on
            // summary and survives recomposition.
            val tabIndex = remember { mutableStateOf(0) }
            val scope = rememberCoroutineScope()
            TabRow(
                modifier = Modifier
                    .constrainAs(header) {
                        top.linkTo(parent.top, space_2x)
                        width = Dimension.matchParent
                    },
                scope = scope,
                tabIndex = tabIndex,
            )

            SortView(
                eventStream = eventStream,
                modifier = Modifier
                    .constrainAs(sort) {
                        width = Dimension.matchParent
                        top.linkTo(header.bottom)
                        bottom.linkTo(recyclerView.top)
                    },
            )

            // The spinner shows only while loading and before the list is shown. A null state
            // counts as neither, so nothing is drawn until the first state arrives.
            AnimatedVisibility(
                visible = state?.isLoading == true && state?.showRecyclerView == false,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier
                    .constrainAs(progress) {
                        centerHorizontallyTo(parent)
                        centerVerticallyTo(parent)
                    }
            ) {
                CircularProgressIndicator()
            }

            // Only an explicit true shows the list. A null state or false keeps it hidden, however
            // much data the state holds.
            AnimatedVisibility(
                visible = state?.showRecyclerView == true,
                enter = fadeIn(),
                exit = fadeOut(),
                modifier = Modifier
                    .constrainAs(recyclerView) {
                        // The list hangs from the sort view's top, not its bottom. The sort view's
                        // own bottom is already linked to this view's top, so anchoring to its
                        // bottom would make the two constraints depend on each other.
                        top.linkTo(sort.top, space_7x)
                        width = Dimension.matchParent
                    },
            ) {
                // summaryView and earningsView are plain LazyListScope extensions, not
                // composables. They resolve strings through this Context instead of
                // stringResource.
                val context = LocalContext.current
                LazyColumn {
                    summaryView(
                        taskTypes = state?.taskTypes,
                        drivers = state?.drivers,
                        eventStream = eventStream,
                        context = context
                    )
                    earningsView(tasks = state?.taskListItemModels, eventStream = eventStream)
                }
            }
        }
    }
}

@Composable
private fun TabRow(
    modifier: Modifier,
    scope: CoroutineScope,
    agentType: AgentType = AgentType.UNKNOWN,
    tabIndex: MutableState<Int>,
) {
    // Zero edge padding lines the first tab up with the start edge, and the empty divider removes
    // the row's default line under the tabs.
    ScrollableTabRow(
        modifier = modifier.padding(
            top = space_2x,
        ),
        selectedTabIndex = tabIndex.value,
        backgroundColor = Color.Transparent,
        edgePadding = space_0x,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // The indicator indexes tabPositions by the selected tab, so an empty list would
                // throw. Drawing nothing until positions exist avoids that.
                Box(
                    Modifier
                        .tabIndicatorOffset(tabPositions[tabIndex.value])
                        .height(TabRowDefaults.IndicatorHeight)
                        .padding(end = space_2_5x)
                        .background(MaterialTheme.colors.limeGradientPrimary)
                )
            }
        },
        divider = {},
    ) {
        // Exactly two tabs. Index 0 is titled summary and every other index all earnings, so
        // adding a tab needs a new title branch.
        repeat(2) { index ->
            Tab(
                modifier = Modifier.padding(end = 20.dp),
                selected = tabIndex.value == index,
                selectedContentColor = MaterialTheme.colors.limePrimaryText,
                unselectedContentColor = MaterialTheme.colors.limeSecondaryText,
                onClick = {
                    scope.launch {
                        tabIndex.value = index
                    }
                },
                content = {
                    Text(
                        text = stringResource(
                            if (index == 0) R.string.summary else R.string.all_earnings
                        ),
                        style = limeTypography.subtitle2,
                        modifier = Modifier,
                    )
                }
            )
        }
    }
}

/**
 * Emits the drivers block, then the task-type block. Each block appears only when its list has at
 * least one item, and each starts with a 32dp gap. Null and empty lists are treated alike.
 */
fun LazyListScope.summaryView(
    taskTypes: List<ListItemModel<EarningsTaskType>>?,
    drivers: List<ListItemModel<EarningsDriver>>?,
    eventStream: EventStream<EarningsDailyEvent>,
    context: Context,
) {
    // When there are no drivers, the top-earners header and its all-drivers link are left out too.
    if (drivers.isNullOrEmpty().not()) {
        item {
            Spacer(modifier = Modifier.height(32.dp))
        }

        item {
            Row(
                modifier = Modifier.padding(
                    start = space_2x,
                    end = space_3x,
                    bottom = space_1x
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // uppercase() here uses the invariant locale rules, not the device locale.
                Text(
                    text = context.getString(R.string.top_earners).uppercase(),
                    style = limeTypography.overline,
                    color = MaterialTheme.colors.limeSecondaryText,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.weight(1f),
                )

                Text(
                    text = context.getString(R.string.all_drivers_arrow),
                    style = limeTypography.overline,
                    color = MaterialTheme.colors.limePrimary,
                    modifier = Modifier.clickable {
                        allDriversClick(eventStream)
                    },
                )

            }
        }

        listSection(
            modifier = Modifier.padding(horizontal = space_2x),
            sectionTitle = null,
            items = drivers
        ) {
            // The tapped item's key is sent as the driver id.
            eventStream.notify(EarningsDailyEvent.DriverSelected(driverId = it.key))
        }
    }

    if (taskTypes.isNullOrEmpty().not()) {
        item {
            Spacer(modifier = Modifier.height(32.dp))
        }
        listSection(
            modifier = Modifier.padding(horizontal = space_2x),
            sectionTitle = context.getString(R.string.task_type),
            items = taskTypes
        ) {
            // The tapped item's key is sent as the task type.
            eventStream.notify(EarningsDailyEvent.TaskTypeSelected(type = it.key))
        }

    }
}

fun LazyListScope.earningsView(
    tasks: List<ListItemModel<TaskInTransferRecord>>?,
    eventStream: EventStream<EarningsDailyEvent>
) {
    // Null or empty tasks add nothing, not even the gap, so the column can end after the summary
    // blocks.
    if (tasks.isNullOrEmpty().not()) {
        item {
            Spacer(modifier = Modifier.height(32.dp))
        }
        listSection(
            modifier = Modifier.padding(horizontal = space_2x),
            sectionTitle = null,
            items = tasks,
        ) {
            // The tapped item's key is sent as the task's id.
            eventStream.notify(
                EarningsDailyEvent.TaskClicked(
                    taskUUId = it.key,
                )
            )
        }
    }
}
