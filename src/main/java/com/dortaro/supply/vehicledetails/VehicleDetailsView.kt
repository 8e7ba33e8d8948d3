/*
 * Renders a vehicle details screen as one scrolling list: a header with a back button and a title,
 * a two-tab row, then either one key/value card per status section or the last reported repair.
 * VehicleDetailsView reads the current VehicleDetailsState from the state stream and hands every
 * user action except tab switching to the event stream as a VehicleDetailsEvent. The selected tab
 * and the scroll position live in a MutableState and a LazyListState carried inside the state
 * object. TabRow writes the tab index directly, and VehicleDetailsView reads it to choose the list
 * content. Loading and full-screen image dialogs are drawn over the list whenever the state asks
 * for them.
 */
package com.dortaro.supply.vehicledetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout

import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_10x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeGradientPrimary
import com.dortaro.suppply.ui.color.limePrimaryText
import com.dortaro.suppply.ui.color.limeSecondaryText
import com.dortaro.suppply.ui.font.subtitle3
import com.dortaro.suppply.ui.font.limeTypography
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.theme.LimeTheme
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.BackButton
import com.dortaro.suppply.ui.widget.FullScreenImageDialog
import com.dortaro.suppply.ui.widget.KeyValueView
import com.dortaro.suppply.ui.widget.LimeImage
import com.dortaro.suppply.ui.widget.LoadingDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun VehicleDetailsView(
    theme: ThemeType,
    stateStream: StateStream<VehicleDetailsState>,
    eventStream: EventStream<VehicleDetailsEvent>,
) {
    // collectAsState with no initial value is the StateFlow overload, so the first frame already
    // shows the stream's current state rather than a placeholder.
    val state = stateStream.observe().collectAsState().value
    LimeTheme(theme.isLightTheme()) {
        // This scope is cancelled when the screen leaves composition. TabRow uses it to launch
        // each tab switch.
        val coroutineScope = rememberCoroutineScope()
        // Because the list uses the state's own LazyListState, scroll position belongs to whoever
        // builds the state. The header and tab row are list items, so they scroll away with the
        // content.
        LazyColumn(
            modifier = Modifier
                .background(MaterialTheme.colors.limeDarkBG)
                .fillMaxSize(),
            state = state.lazyListState,
        ) {
            item {
                Header(state = state, stream = eventStream)
            }
            item {
                TabRow(modifier = Modifier, scope = coroutineScope, state = state.tabIndex)
            }
            // Reading tabIndex.value here subscribes this composition to tab clicks. Index 0 shows
            // one card per ListData entry, and any other value shows the single report history
            // item.
            if (state.tabIndex.value == 0) {
                items(state.listData) { data ->
                    VehicleStatusCard(data = data)
                }
            } else {
                item {
                    ReportHistoryCard(state = state, stream = eventStream)
                }
            }
        }
        // Both dialogs are emitted after the LazyColumn inside the theme, so they overlay the list
        // instead of taking a row in it.
        if (state.isLoading) {
            LoadingDialog(isLightTheme = theme.isLightTheme())
        }
        // A non-null URL opens the viewer. Dismissing only sends an event, so the dialog stays
        // until a new state arrives with fullScreenImageUrl cleared.
        state.fullScreenImageUrl?.let { url ->
            FullScreenImageDialog(
                imageUrl = url,
                onDismiss = { eventStream.notify(VehicleDetailsEvent.ImageDialogDismissRequested) },
            )
        }
    }
}

@Composable
internal fun Header(state: VehicleDetailsState, stream: EventStream<VehicleDetailsEvent>) {
    ConstraintLayout(
        modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG)
            .fillMaxSize(),
    ) {
        // The back button is pinned to the top-start corner. The title links its top and bottom to
        // the button's, which centres it vertically on the button, and it starts at the button's
        // end edge.
        val (back, title) = createRefs()
        BackButton(
            modifier = Modifier.constrainAs(back) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }.padding(space_1_5x),
            onClick = { stream.notify(VehicleDetailsEvent.BackClicked) },
        )
        Text(
            text = state.title,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(back.top)
                bottom.linkTo(back.bottom)
                start.linkTo(back.end)
            },
            color = MaterialTheme.colors.limePrimaryText,
            style = limeTypography.h5,
        )
    }
}

/**
 * Draws an uppercase-style caption from data.title above a rounded card. The card lists data.items
 * in their given order; an empty list still draws an empty padded card.
 */
@Composable
internal fun VehicleStatusCard(data: ListData) =
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG),
    ) {
        Text(
            text = data.title,
            modifier = Modifier
                .padding(start = space_2x, top = space_2_5x, end = space_2x, bottom = space_1x),
            color = MaterialTheme.colors.limeSecondaryText,
            style = limeTypography.overline,
        )
        Card(
            modifier = Modifier
                .padding(horizontal = space_2x),
            shape = RoundedCornerShape(space_2x),
            content = {
                Column(
                    modifier = Modifier
                        .padding(space_2x),
                ) {
                    // Each item is a Pair destructured into key and value, so duplicate keys
                    // simply render as repeated rows.
                    data.items.forEach { (key, value) ->
                        KeyValueView(key = key, value = value)
                    }
                }
            },
        )
    }

/**
 * The caption is always drawn. The report card appears only when repairedParts is neither null nor
 * empty, so a vehicle with no report shows just the heading.
 */
@Composable
internal fun ReportHistoryCard(state: VehicleDetailsState, stream: EventStream<VehicleDetailsEvent>) =
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.limeDarkBG),
    ) {
        Text(
            text = stringResource(R.string.last_reported_issue).uppercase(),
            modifier = Modifier
                .padding(start = space_2x, top = space_2_5x, end = space_2x, bottom = space_1x),
            color = MaterialTheme.colors.limeSecondaryText,
            style = limeTypography.overline,
        )

        val repairedParts = state.repairedParts
        if (!repairedParts.isNullOrEmpty()) {
            Card(
                modifier = Modifier
                    .padding(horizontal = space_2x)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(space_2x),
                content = {
                    Column(
                        modifier = Modifier
                            .padding(space_2x),
                    ) {
                        Text(
                            text = repairedParts,
                            color = MaterialTheme.colors.limePrimaryText,
                            style = limeTypography.subtitle3,
                        )
                        // A null time or reason still emits an empty Text, which keeps the card's
                        // layout the same. The description and image below are skipped entirely
                        // when null.
                        Text(
                            text = state.repairedTime ?: "",
                            color = MaterialTheme.colors.limeSecondaryText,
                            style = limeTypography.caption,
                        )
                        Text(
                            text = state.repairedReason ?: "",
                            modifier = Modifier
                                .padding(top = space_1x),
                            color = MaterialTheme.colors.limePrimaryText,
                            style = limeTypography.body2,
                        )
                        state.repairedDescription?.let { description ->
                            Text(
                                text = description,
                                modifier = Modifier
                                    .padding(top = space_1x),
                                color = MaterialTheme.colors.limePrimaryText,
                                style = limeTypography.body2,
                            )
                        }
                        // Tapping the thumbnail only emits RepairImageClicked with this URL.
                        // Opening the full-screen viewer depends on fullScreenImageUrl arriving in
                        // a later state.
                        state.repairedImage?.let { image ->
                            LimeImage(
                                imageResource = ImageResource.URLImage(image),
                                modifier = Modifier
                                    .padding(top = space_1x)
                                    .size(space_10x)
                                    .clip(RoundedCornerShape(space_1x))
                                    .clickable(
                                        onClick = { stream.notify(VehicleDetailsEvent.RepairImageClicked(image)) },
                                    ),
                            )
                        }
                    }
                },
            )
        }
    }

/**
 * Exactly two tabs are drawn, and their selection is both read from and written to the shared
 * MutableState. That state must therefore hold 0 or 1, because the indicator indexes tabPositions
 * with it.
 */
@Composable
internal fun TabRow(modifier: Modifier, scope: CoroutineScope, state: MutableState<Int>) =
    ScrollableTabRow(
        selectedTabIndex = state.value,
        modifier = modifier.padding(start = space_2x, top = space_2x),
        backgroundColor = MaterialTheme.colors.limeDarkBG,
        edgePadding = space_0x,
        indicator = { tabPositions ->
            if (tabPositions.isNotEmpty()) {
                // The isNotEmpty guard avoids indexing tabPositions before any tabs have been
                // measured. The end padding equals each Tab's end padding, which trims the
                // gradient bar by the same amount on its right.
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[state.value])
                        .height(TabRowDefaults.IndicatorHeight)
                        .padding(end = space_2_5x)
                        .background(
                            brush = MaterialTheme.colors.limeGradientPrimary,
                        ),
                )
            }
        },
        divider = {},
        tabs = {
            repeat(2) { index ->
                Tab(
                    selected = state.value == index,
                    onClick = { scope.launch { state.value = index } },
                    modifier = Modifier
                        .padding(end = space_2_5x),
                    selectedContentColor = MaterialTheme.colors.limePrimaryText,
                    unselectedContentColor = MaterialTheme.colors.limeSecondaryText,
                ) {
                    // Index 0 is labelled vehicle_status and index 1 report_history, matching the
                    // branch in VehicleDetailsView that treats 0 as the status list.
                    Text(
                        text = stringResource(
                            if (index == 0) R.string.vehicle_status else R.string.report_history,
                        ),
                    )
                }
            }
        },
    )

@Preview
@Composable
internal fun VehicleDetailsViewPreview() {
    // The preview shows the status tab: the tab index starts at 0, so the single five-row ListData
    // section renders through VehicleStatusCard. remember and rememberLazyListState are called
    // here because this preview is itself composable.
    VehicleDetailsView(
        theme = ThemeType.LIGHT,
        stateStream = StateStream(
            default = VehicleDetailsState(
                tabIndex = remember { mutableStateOf(0) },
                lazyListState = rememberLazyListState(),
                title = "Vehicle Details",
                listData = listOf(
                    ListData(
                        title = "Vehicle Status",
                        items = listOf(
                            "Vehicle ID" to "123456",
                            "Vehicle Type" to "Truck",
                            "Vehicle Status" to "Active",
                            "Vehicle Location" to "New York",
                            "Vehicle Last Updated" to "2021-08-01 12:00:00",
                        ),
                    ),
                ),
            ),
        ),
        eventStream = EventStream(),
    )
}
