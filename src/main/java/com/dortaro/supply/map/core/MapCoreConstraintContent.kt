/*
 * Lays out the map screen inside a ConstraintLayout. It draws a full-size MapView first. Depending
 * on state.dataMode, it then adds either the task controls or a single stop-finding pill. The task
 * controls are a counter, four circular cards and the quick filters. After that come the bottom
 * bar, an optional loading dialog and an optional task bottom sheet. The constraintContent
 * extension builds a MapCoreConstraintContent and invokes it in the same expression, so each call
 * reads the current state. Every user action leaves as a MapCoreEvent on eventStream; the state is
 * only read here, never written.
 */
package com.dortaro.supply.map.core

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.google.android.gms.maps.MapView
import com.dortaro.supply.backenddriven.bottomsheet.LimeTaskBottomSheet
import com.dortaro.supply.backenddriven.bottomsheet.LimeTaskBottomSheetViewModel
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.ui.MapQuickFilterView
import com.dortaro.supply.map.core.ui.MapTaskCounterView
import com.dortaro.suppply.ui.space_12x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2x
import com.dortaro.suppply.ui.space_6x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.LimePillButton
import com.dortaro.suppply.ui.widget.LoadingDialog

/**
 * Holds the scope and the dependencies for one call of constraintContent, which creates a new
 * instance each time; it keeps no state beyond its constructor arguments.
 */
internal class MapCoreConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val state: MapCoreState,
    private val eventStream: EventStream<MapCoreEvent>,
    private val context: Context,
    private val theme: ThemeType,
    private val mapView: MapView,
    private val mapInstanceManager: MapInstanceManager,
    private val bottomBarViewProvider: IBottomBarViewProvider,
) {

    /**
     * Runs as a composable through the invoke operator, so a caller writes
     * MapCoreConstraintContent(...)(), as constraintContent does.
     */
    @Composable
    operator fun invoke() {
        // ConstraintLayout resets the scope before each pass and compares its helpers after it, so
        // this only places the children.
        with(scope) {
            // Eight references are created on every pass. In Locate mode, quickFilter is the only
            // mode-specific reference that gets bound; taskCount, fourthCard, circleCard,
            // doneBtnView and taskView are created but constrain nothing.
            val (mapViewRef, taskCount, fourthCard, circleCard, doneBtnView, quickFilter, taskView, bottomBar) =
                scope.createRefs()

            // The MapView is passed in rather than built here, so the same view survives
            // recompositions. The update lambda is rebuilt on each pass, and mapViewUpdate skips
            // setup for a view it has already handled.
            AndroidView(
                factory = MapViewFactory(mapView),
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(
                        ref = mapViewRef,
                        constrainBlock = FillParentConstraints,
                    ),
                update = mapViewUpdate(mapInstanceManager = mapInstanceManager),
            )

            // Any mode other than Task and Locate falls to the empty else branch, so only the map,
            // bottom bar, dialog and sheet appear.
            when (state.dataMode) {
                MapCoreState.DataMode.Task -> {
                    // The constraint block is remembered with circleCard as its key. The same
                    // lambda is therefore reused while that reference is unchanged, and is rebuilt
                    // only when a new reference arrives.
                    MapTaskCounterView(
                        modifier = Modifier.constrainAs(
                            ref = taskView,
                            constrainBlock = remember(circleCard) { taskCounterConstraints(circleCard) }
                        ),
                        viewModel = state.taskCounterViewModel,
                        isLoading = state.isRefreshingMap,
                        onClick = { eventStream.notify(MapCoreEvent.TaskCounterClicked) },
                    )

                    // Circular filter button; indication null shows no ripple.
                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = circleCard,
                                constrainBlock = circleCardConstraints
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { eventStream.notify(MapCoreEvent.FilterButtonClicked) },
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                        content = filterIconComposable,
                    )

                    // This card is bound to the taskCount reference but shows the my-location
                    // icon. The doneBtnView card below is anchored to this reference, and
                    // fourthCard is anchored to doneBtnView. Moving this card therefore moves
                    // both.
                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = taskCount,
                                constrainBlock = secondCardConstraints
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = MyLocationButtonClickHandler(eventStream),
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                        content = myLocationIconComposable,
                    )

                    // This is the refresh card, bound to doneBtnView. Its constraint block comes
                    // from MyLocationButtonConstraints with taskCount as the anchor, and is
                    // remembered per that reference.
                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = doneBtnView,
                                constrainBlock = remember(taskCount) { MyLocationButtonConstraints(myLocationButton = taskCount) }
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = RefreshButtonClickHandler(eventStream),
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                    ) {
                        // Unlike the other cards, which get fixed icon content, this content
                        // receives the theme and the whole state.
                        RefreshLoadingAnimation(theme, state)
                    }

                    // This is the map-setting card, bound to fourthCard and anchored on
                    // doneBtnView through RefreshButtonConstraints. Its click handler is a new
                    // instance on each pass that forwards to eventStream.
                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = fourthCard,
                                constrainBlock = remember(doneBtnView) { RefreshButtonConstraints(doneBtnView) }
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = MapSettingClickHandler(eventStream),
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                        content = mapLayerIconComposable,
                    )

                    // The quick filters get the whole state and eventStream, so their clicks leave
                    // through the same stream as the cards.
                    MapQuickFilterView(
                        modifier = Modifier.constrainAs(
                            ref = quickFilter,
                            constrainBlock = TopFillConstraints
                        ),
                        state,
                        eventStream
                    )
                }

                // Locate mode reuses the quickFilter reference for the stop-finding pill with the
                // locate icon. The pill uses TopWrapConstraints instead of TopFillConstraints, and
                // no task controls are emitted.
                MapCoreState.DataMode.Locate -> {
                    LimePillButton(
                        modifier = Modifier
                            .constrainAs(
                                ref = quickFilter,
                                constrainBlock = TopWrapConstraints
                            ),
                        text = context.getString(R.string.stop_finding),
                        overrideBackgroundColor = MaterialTheme.colors.limeLightBG,
                        image = ImageResource.IntImage(imageRes = R.drawable.ic_locate),
                        elevation = space_1x,
                        onClick = StopLocatingClickHandler(eventStream = eventStream),
                    )
                }
                else -> {}
            }

            // The bottom bar is emitted in every mode and pinned with BottomFillConstraints. The
            // provider's view() returns a composable, and the second pair of parentheses calls it
            // inside the Box.
            Box(
                modifier = Modifier.constrainAs(bottomBar, constrainBlock = BottomFillConstraints),
                contentAlignment = Alignment.TopStart
            ) {
                // bottom bar
                bottomBarViewProvider.view()()
            }

            // The dialog has no constraints and depends only on state.isLoading, not on dataMode.
            if (state.isLoading) {
                LoadingDialog(
                    isLightTheme = theme.isLightTheme(),
                )
            }

            // Shown only while a view model exists.
            state.taskBottomSheetViewModel?.let { vm ->
                LimeTaskBottomSheet(
                    theme = theme,
                    bottomSheetState = state.taskBottomSheetState,
                    viewModel = vm,
                    onPhotoClick = { eventStream.notify(MapCoreEvent.TaskPhotoClicked(it)) },
                    onStateChanged = { eventStream.notify(MapCoreEvent.TaskBottomSheetStateChanged(it)) }
                )
            }
        }
    }
}

/** The map's content inside MapCoreView's ConstraintLayout. */
@Composable
internal fun ConstraintLayoutScope.constraintContent(
    state: MapCoreState,
    eventStream: EventStream<MapCoreEvent>,
    context: Context,
    theme: ThemeType,
    mapView: MapView,
    mapInstanceManager: MapInstanceManager,
    bottomBarViewProvider: IBottomBarViewProvider,
) = MapCoreConstraintContent(this, state, eventStream, context, theme, mapView, mapInstanceManager, bottomBarViewProvider)()

/**
 * Hands each new MapView to the map instance manager once, which asks it for its GoogleMap
 * (getMapAsync) and reports the map ready.
 */
private fun mapViewUpdate(mapInstanceManager: MapInstanceManager): (MapView) -> Unit = { mapView ->
    if (mapInstanceManager.mapViewHashCode != mapView.hashCode()) {
        // The hash is stored before setGoogleMap, so a later update with the same view skips
        // setup. For example, if the stored value is 41 and the view's hash is 123, then 123 is
        // stored and setGoogleMap runs; the next update sees 123 equal to 123 and does nothing.
        mapInstanceManager.mapViewHashCode = mapView.hashCode()
        mapInstanceManager.setGoogleMap(mapView)
    }
}

/** Filter button: top end, below the quick filters. */
private val circleCardConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, space_12x)
    end.linkTo(parent.end, space_2x)
    width = Dimension.value(space_6x)
    height = Dimension.value(space_6x)
}

/** Task counter: start side, level with the filter button. */
private fun taskCounterConstraints(circleCard: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(circleCard.top)
    start.linkTo(parent.start, space_2x)
}

/** My-location button: bottom end, above the bottom bar; the refresh and layer buttons stack on it. */
private val secondCardConstraints: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom, space_12x)
    end.linkTo(parent.end, space_2x)
    width = Dimension.value(space_6x)
    height = Dimension.value(space_6x)
}
