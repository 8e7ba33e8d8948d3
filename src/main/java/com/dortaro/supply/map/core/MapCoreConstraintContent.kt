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
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.android.gms.maps.MapView
import com.dortaro.supply.backenddriven.bottomsheet.LimeTaskBottomSheet
import com.dortaro.supply.backenddriven.bottomsheet.LimeTaskBottomSheetViewModel
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.ui.MapQuickFilterView
import com.dortaro.supply.map.core.ui.MapTaskCounterView
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limeRed
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.model.ImageResource
import com.dortaro.suppply.ui.theme.isLightTheme
import com.dortaro.suppply.ui.widget.LimePillButton
import com.dortaro.suppply.ui.widget.LoadingDialog

internal class MapCoreConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: MapCoreState,
    private val eventStream: EventStream<MapCoreEvent>,
    private val context: Context,
    private val theme: ThemeType,
    private val dirty: Int,
    private val mapView: MapView,
    private val mapInstanceManager: MapInstanceManager,
    private val bottomBarViewProvider: IBottomBarViewProvider,
) {

    @Composable
    operator fun invoke() {
        // Read before reset, which clears it, so the end of this pass can tell whether helper
        // registrations changed.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helper state from the previous pass so createRefs and the constrainAs
        // calls below start from an empty scope on every recomposition.
        scope.reset()

        with(scope) {
            // Names do not follow use: taskCount constrains the second card, doneBtnView the
            // third, and quickFilter serves both the filter and the locate button.
            val (mapViewRef, taskCount, fourthCard, circleCard, doneBtnView, quickFilter, taskView, bottomBar) =
                scope.createRefs()

            // The same mapView instance is handed in each time, so the factory wraps it rather
            // than building a new map.
            AndroidView(
                factory = mapViewFactory(mapView),
                modifier = Modifier
                    .fillMaxSize()
                    .constrainAs(
                        ref = mapViewRef,
                        constrainBlock = mapViewConstraints,
                    ),
                update = mapViewUpdate(mapInstanceManager = mapInstanceManager),
            )

            // Modes other than Task and Locate show only the map, the bottom bar and the overlays
            // below.
            when (state.dataMode) {
                MapCoreState.DataMode.Task -> {
                    // The counter is placed relative to the circle card; remember keyed on that
                    // ref rebuilds the block only when a new ref arrives.
                    MapTaskCounterView(
                        modifier = Modifier.constrainAs(
                            ref = taskView,
                            constrainBlock = remember(circleCard) { taskCounterConstraints(circleCard) }
                        ),
                        taskCounterViewModel = state.taskCounterViewModel,
                        isRefreshing = state.isRefreshingMap,
                        onRefreshClick = taskCounterRefresh(eventStream = eventStream),
                    )

                    // Empty, circular card used as a tap target; indication null shows no ripple.
                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = circleCard,
                                constrainBlock = circleCardConstraints
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = circleCardClick(eventStream),
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                    ) {

                    }

                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = taskCount,
                                constrainBlock = secondCardConstraints
                            )
                            .clickable(
                                interactionSource = MutableInteractionSource(),
                                indication = null,
                                onClick = secondCardClick(eventStream),
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                    ) {

                    }

                    // Anchored to the second card, so moving that card moves this one too.
                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = doneBtnView,
                                constrainBlock = remember(taskCount) { thirdCardConstraints(secondCard = taskCount) }
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = thirdCardClick(eventStream),
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                    ) {

                    }

                    // Anchored to the third card, extending the chain second → third → fourth.
                    Card(
                        modifier = Modifier
                            .constrainAs(
                                ref = fourthCard,
                                constrainBlock = remember(doneBtnView) { fourthCardConstraints(doneBtnView) }
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = fourthCardClick(eventStream),
                            ),
                        shape = CircleShape,
                        backgroundColor = MaterialTheme.colors.limeLightBG,
                        elevation = space_1x,
                    ) {

                    }

                    MapQuickFilterView(
                        modifier = Modifier.constrainAs(
                            ref = quickFilter,
                            constrainBlock = quickFilterConstraints
                        ),
                        state,
                        eventStream
                    )
                }

                // Reuses the quickFilter ref; only one mode's content is emitted per pass, so the
                // ref is never constrained twice.
                MapCoreState.DataMode.Locate -> {
                    LimePillButton(
                        modifier = Modifier
                            .constrainAs(
                                ref = quickFilter,
                                constrainBlock = locateConstraints
                            ),
                        text = context.getString(R.string.stop_finding),
                        circleColor = MaterialTheme.colors.limeRed,
                        backGroundColor = MaterialTheme.colors.limeLightBG,
                        leadingIcon = ImageResource.IntImage(drawableRId = R.drawable.ic_locate),
                        elevation = space_1x,
                        onButtonClick = locateStopClick(eventStream = eventStream),
                    )
                }
                else -> {}
            }

            // Emitted after the mode content so it draws above the map controls.
            Box(
                modifier = Modifier.constrainAs(bottomBar, constrainBlock = bottomBarConstraints),
                contentAlignment = Alignment.TopStart
            ) {
                // bottom bar
                bottomBarViewProvider.view()()
            }

            // Emitted late so it draws over everything placed before it, and only while loading.
            if (state.isLoading) {
                LoadingDialog(
                    isLightTheme = theme.isLightTheme(),
                )
            }

            // Shown only while a view model exists; the same vm is captured in the image callback
            // so clicks target the sheet being shown.
            state.taskBottomSheetViewModel?.let { vm ->
                LimeTaskBottomSheet(
                    appTheme = theme,
                    taskBottomSheetState = state.taskBottomSheetState,
                    taskBottomSheetViewModel = vm,
                    onClickImage = bottomSheetImageClick(
                        eventStream = eventStream, taskBottomSheetViewModel = vm
                    ),
                    onStateChange = bottomSheetStateChange(eventStream = eventStream)
                )
            }
        }

        // Helpers registered during this pass differ from the previous ones
        if (scope.helpersHashCode != helpersHashCode) {
            // Lets the owner react after the new helper set is registered.
            onHelpersChanged()
        }
    }
}
