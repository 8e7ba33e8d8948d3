/*
 * Builds the daily earnings screen in Compose. The root view collects the state stream into
 * Compose state so each new state recomposes, picks a light or dark lime theme from the theme
 * type, and lays its content out in a ConstraintLayout on the dark background. The tab row's
 * selection lives in a caller-owned MutableState; the same state drives the selected tab, the
 * indicator and each tab's click handler. summaryView and earningsView add items to a LazyColumn,
 * showing a list only when it has entries, and turn taps on its items into events on the event
 * stream.
 */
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

/**
 * Entry point for the screen; state is read from the stream and events are sent back through
 * eventStream, so the view keeps no screen data of its own.
 */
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

    // theme.isLightTheme() chooses between the light and dark lime palette for everything drawn
    // inside.
    LimeTheme(isLightTheme = theme.isLightTheme()) {
        ConstraintLayout(
            modifier = Modifier
                .background(MaterialTheme.colors.limeDarkBG)
                .fillMaxSize(),
        ) {
            // Header band, back button, title, the list (summary card, tabs and the selected
            // tab's rows), the loading dialog and the bonus/penalty/error sheet.
            EarningsDailyViewConstraintContent(this, state, theme, eventStream)()
        }
    }
}

/**
 * Because tabIndex is owned by the caller, reading tabIndex.value here recomposes the row whenever
 * the caller or a tab click changes it; agentType defaults to UNKNOWN and only affects the tab
 * labels.
 */
@Composable
internal fun TabRow(
    modifier: Modifier,
    scope: CoroutineScope,
    agentType: AgentType = AgentType.UNKNOWN,
    tabIndex: MutableState<Int>,
) {
    // A transparent background, zero edge padding and an empty divider lambda leave only the tabs
    // and the custom indicator visible.
    ScrollableTabRow(
        modifier = modifier.padding(
            top = space_2x,
        ),
        selectedTabIndex = tabIndex.value,
        backgroundColor = Color.Transparent,
        edgePadding = space_0x,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // Padding comes before background, so the gradient fills only the inner area: the
                // bar is space_2_5x shorter at its end than the tab slot, which itself carries
                // 20dp of end padding.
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
        // Exactly two tabs: index 0 lists the earnings (tasks), index 1 is the summary, as the
        // list below them shows; TabRowLabel names them.
        repeat(2) { index ->
            Tab(
                modifier = Modifier.padding(end = 20.dp),
                selected = tabIndex.value == index,
                selectedContentColor = MaterialTheme.colors.limePrimaryText,
                unselectedContentColor = MaterialTheme.colors.limeSecondaryText,
                onClick = TabRowTabSelect(scope, tabIndex, index),
                content = {
                    with(TabRowLabel(index, agentType)) { invoke() }
                }
            )
        }
    }
}

/**
 * Adds the drivers block first and the task-type block second, so drivers always appear above task
 * types; a null or empty list skips its whole block, spacer included. For example, with no drivers
 * and three task types, only a spacer and the task-type section are added.
 */
fun LazyListScope.summaryView(
    taskTypes: List<ListItemModel<EarningsTaskType>>?,
    drivers: List<ListItemModel<EarningsDriver>>?,
    eventStream: EventStream<EarningsDailyEvent>,
    context: Context,
) {
    // The header row and the "all drivers" link appear only when there is at least one driver.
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
                // Kotlin's uppercase() uses the invariant locale, so the header's case does not
                // follow the device language; weight(1f) takes the free width and pushes the link
                // to the row's end.
                Text(
                    text = context.getString(R.string.top_earners).uppercase(),
                    style = limeTypography.overline,
                    color = MaterialTheme.colors.limeSecondaryText,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.weight(1f),
                )

                // Tapping this link runs the click handler built from eventStream.
                Text(
                    text = context.getString(R.string.all_drivers_arrow),
                    style = limeTypography.overline,
                    color = MaterialTheme.colors.limePrimary,
                    modifier = Modifier.clickable(onClick = SummaryAllDriversClick(eventStream)),
                )

            }
        }

        // listSection is called directly on the LazyListScope rather than inside item {}, and gets
        // a null title because the Row above already labels it.
        listSection(
            modifier = Modifier.padding(horizontal = space_2x),
            titleText = null,
            items = drivers.orEmpty()
        ) {
            // The tapped item's key is sent as the driver.
            eventStream.notify(EarningsDailyEvent.DriverSelected(driver = it.key))
        }
    }

    // Checked separately from drivers, so either block can show without the other.
    if (taskTypes.isNullOrEmpty().not()) {
        item {
            Spacer(modifier = Modifier.height(32.dp))
        }
        listSection(
            modifier = Modifier.padding(horizontal = space_2x),
            titleText = context.getString(R.string.task_type),
            items = taskTypes.orEmpty()
        ) {
            // The tapped row's key is sent as the task type.
            eventStream.notify(EarningsDailyEvent.TaskTypeSelected(taskType = it.key))
        }

    }
}

/**
 * Adds the rows for the earnings tab; a tap sends a TaskClicked event.
 */
fun LazyListScope.earningsView(
    tasks: List<ListItemModel<TaskInTransferRecord>>?,
    eventStream: EventStream<EarningsDailyEvent>
) {
    // A null or empty task list adds nothing, not even the top spacer.
    if (tasks.isNullOrEmpty().not()) {
        item {
            Spacer(modifier = Modifier.height(32.dp))
        }
        listSection(
            modifier = Modifier.padding(horizontal = space_2x),
            titleText = null,
            items = tasks.orEmpty(),
        ) {
            // The tapped item's key is sent as the task.
            eventStream.notify(
                EarningsDailyEvent.TaskClicked(
                    task = it.key,
                )
            )
        }
    }
}
