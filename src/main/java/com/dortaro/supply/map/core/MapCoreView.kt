/*
 * Builds the map screen in Compose: a bottom sheet scaffold whose body holds the map layout, with
 * two modal bottom sheets layered over it, one generic and one for map settings. State is read
 * from the state stream, and user actions go back as events on the event stream. One-shot state
 * values are consumed and turned into sheet animations launched on remembered coroutine scopes.
 * The Google MapView is created once and driven by a lifecycle observer that forwards each
 * lifecycle event to it, while a shared set of hash codes lets onDestroy run only once. The icon
 * composables at the end are drawables tinted with a theme color.
 */
package com.dortaro.supply.map.core

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dortaro.supply.domain.app.ui.ThemeType
import com.dortaro.supply.foundation.platform.rib.EventStream
import com.dortaro.supply.foundation.platform.rib.StateStream
import com.dortaro.supply.map.R
import com.dortaro.supply.map.core.ui.MapFilterBottomSheetViewProvider
import com.dortaro.supply.map.core.ui.MapSettingsBottomSheetProvider
import com.dortaro.suppply.ui.ModalBottomSheetHandler
import com.dortaro.suppply.ui.color.limeDarkBG
import com.dortaro.suppply.ui.color.limeLightBG
import com.dortaro.suppply.ui.color.limeOverCircleButtonBG
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheet
import com.dortaro.suppply.ui.components.genericbottomsheet.GenericBottomSheetViewModel
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.dortaro.suppply.ui.space_0x
import com.dortaro.suppply.ui.space_1_5x
import com.dortaro.suppply.ui.space_1x
import com.dortaro.suppply.ui.space_2_5x
import com.dortaro.suppply.ui.space_3x
import com.dortaro.suppply.ui.widget.FullScreenImageDialog
import com.google.android.gms.maps.MapView
import java.util.HashSet
import kotlinx.coroutines.launch

@Composable
fun MapCoreView(
    theme: ThemeType,
    bottomBarViewProvider: IBottomBarViewProvider,
    filterBottomSheetViewProvider: MapFilterBottomSheetViewProvider,
    settingsProvider: MapSettingsBottomSheetProvider,
    mapInstanceManager: MapInstanceManager,
    stateStream: StateStream<MapCoreState>,
    eventStream: EventStream<MapCoreEvent>,
) {

    // Every new state from the stream recomposes this function, so everything below is rebuilt
    // from the latest state.
    val state by stateStream.observe().collectAsState()
    val mapCoreState = state

    //filter modal
    val sheetCoroutineScope = rememberCoroutineScope()

    // The set is remembered so it outlives recomposition. It is shared by the lifecycle observer
    // and the disposal path, so both see the same record of destroyed views.
    val destroyedMapViews = remember {
        HashSet<Int>()
    }
    val mapView = rememberMapViewWithLifecycle(destroyedMapViews)

    val context = LocalContext.current

    // The dialog stays for as long as the URL is non-null; dismissing it only sends an event and
    // does not clear the URL here.
    mapCoreState.iamgeUrl?.let { image ->
        FullScreenImageDialog(
            imageUrl = image,
            onDismiss = { eventStream.notify(MapCoreEvent.ImageDialogDismissRequested) },
        )
    }

    // confirmStateChange reports each requested sheet value to the event stream and always returns
    // true, so no change is ever blocked. The sheet starts collapsed.
    val coreBottomSheetState = rememberBottomSheetState(
        initialValue = BottomSheetValue.Collapsed,
        confirmStateChange = {
            eventStream.notify(MapCoreEvent.FilterBottomSheetStateChanged(it))

            true
        },
    )
    val coreBottomSheetScaffoldState =
        rememberBottomSheetScaffoldState(bottomSheetState = coreBottomSheetState)


    // The sheet is moved inside a coroutine on the remembered scope because composition itself
    // cannot suspend.
    mapCoreState.filterBottomSheetVisibility?.maybeConsume { value ->
        sheetCoroutineScope
            .launch {
                toggleBottomSheet(value, coreBottomSheetScaffoldState)
            }
    }

    // With a peek height of 0, the collapsed filter sheet is fully hidden. The sheet draws nothing
    // while the provider's content is null.
    BottomSheetScaffold(
        modifier = Modifier,
        scaffoldState = coreBottomSheetScaffoldState,
        sheetContent = { filterBottomSheetViewProvider.content?.invoke() },
        backgroundColor = Color.Transparent,
        sheetShape = RoundedCornerShape(
            topStart = space_2_5x,
            topEnd = space_2_5x,
            bottomStart = space_0x,
            bottomEnd = space_0x,
        ),
        sheetPeekHeight = 0.dp,
        content = { contentPadding ->

            ConstraintLayout(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.limeDarkBG)
            ) {

                // Receives the state, the event stream, context, theme, the remembered MapView and
                // the providers, and fills the constraint layout with them.
                constraintContent(
                    mapCoreState,
                    eventStream,
                    context,
                    theme,
                    mapView,
                    mapInstanceManager,
                    bottomBarViewProvider,
                )

            }
        },
    )

    // Generic Modal BottomSheet
    val coroutineModalBottomScope = rememberCoroutineScope()
    // This sheet starts hidden. It is not shown or hidden through a consumed event in this
    // function; the handler below gets the whole state along with the sheet state.
    val modalSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)


    ModalBottomSheetHandler(mapCoreState, modalSheetState)

    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetContent = {
            Box(
                Modifier
                    .defaultMinSize(minHeight = 1.dp)
                    .background(Color.Transparent)
            ) {
                // Read before the type check and may be null; it is passed unchanged to the
                // confirm click.
                val data = mapCoreState.modalBottomSheetViewModel?.data

                // Only a GenericBottomSheetViewModel is drawn. Any other model, or null, leaves
                // the box empty, and its 1 dp minimum height keeps the sheet content from having
                // zero height.
                when (mapCoreState.modalBottomSheetViewModel) {
                    is GenericBottomSheetViewModel -> {
                        // The close click and the confirm click are both built on the event
                        // stream, and the confirm click also carries the data read above.
                        GenericBottomSheet(
                            viewModel = mapCoreState.modalBottomSheetViewModel as GenericBottomSheetViewModel<*>,
                            closeButtonClicked = ModalBottomSheetCloseClick(eventStream),
                            buttonClick = ModalBottomSheetConfirmClick(eventStream, data),
                        )
                    }

                    else -> {}
                }
            }
        },
        sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
        sheetShape = mapCoreState.modalBottomSheetViewModel?.shape ?: RectangleShape,
        content = { },
    )

    // Map Settings Bottom Sheet
    val modalSettingsBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Same pattern as the filter sheet: the consumed value animates the settings sheet on the
    // remembered scope.
    mapCoreState.mapSettingsBottomSheetState?.maybeConsume { value ->
        coroutineModalBottomScope.launch {
            modalSettingsBottomSheetState.animateMapSettingsSheet(value)
        }
    }

    // The content comes entirely from the settings provider and is empty while that provider's
    // content is null. Only the top corners are rounded.
    ModalBottomSheetLayout(
        sheetState = modalSettingsBottomSheetState,
        sheetContent = {
            Box(
                Modifier
                    .defaultMinSize(minHeight = 1.dp)
                    .background(Color.Transparent)
            ) {
                settingsProvider.content?.invoke()
            }
        },
        sheetBackgroundColor = MaterialTheme.colors.limeLightBG,
        sheetShape = RoundedCornerShape(
            topStart = space_3x,
            topEnd = space_3x,
            bottomStart = space_0x,
            bottomEnd = space_0x,
        ),
        content = { },
    )
}

/**
 * Returns a MapView that stays the same across recompositions and is bound to the current
 * lifecycle owner. When the lifecycle key changes or this leaves composition, cleanup is done by
 * the MapViewDisposable returned from the effect.
 */
@Composable
fun rememberMapViewWithLifecycle(
    destroyedMapViews: HashSet<Int>,
): MapView {
    val context = LocalContext.current
    // Remembered with no key, so the view is created once with the context current at first
    // composition.
    val mapView = remember {
        MapView(context)
    }

    // Keyed on mapView, so the same observer instance is both added and later handed to the
    // disposable.
    val lifecycleObserver = rememberMapLifecycleObserver(destroyedMapViews, mapView)
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // When an observer is added to a lifecycle, it first receives the events it missed. For
    // example, if the owner is already RESUMED, it gets ON_CREATE, ON_START and ON_RESUME in that
    // order, so the MapView catches up before it is shown.
    DisposableEffect(lifecycle) {

        lifecycle.addObserver(lifecycleObserver)
        MapViewDisposable(lifecycle, lifecycleObserver, destroyedMapViews, mapView)
    }

    return mapView
}

@Composable
fun rememberMapLifecycleObserver(
    destroyedMapViews: HashSet<Int>,
    mapView: MapView,
): LifecycleEventObserver = remember(mapView) {
    // Maps each lifecycle event one to one onto the matching MapView callback.
    LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // An empty Bundle is passed, so no saved map state is restored.
                mapView.onCreate(Bundle())
            }

            Lifecycle.Event.ON_START -> {
                mapView.onStart()
            }

            Lifecycle.Event.ON_RESUME -> {
                mapView.onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                mapView.onPause()
            }

            Lifecycle.Event.ON_STOP -> {
                mapView.onStop()
            }

            // Goes through the shared set, so a view that was already destroyed is not destroyed
            // again.
            Lifecycle.Event.ON_DESTROY -> {
                destroyMapView(destroyedMapViews, mapView)
            }

            else -> throw IllegalStateException()
        }
    }
}

/**
 * The first call for a given view adds its hash code and calls onDestroy. Any later call finds the
 * hash in the set and does nothing.
 */
internal fun destroyMapView(destroyedMapViews: HashSet<Int>, mapView: MapView) {
    if (!destroyedMapViews.contains(mapView.hashCode())) {
        // ensures MapView#onDestroy is only called once
        destroyedMapViews.add(mapView.hashCode())
        mapView.onDestroy()
    }
}

/**
 * A filter icon with 1.5x padding, tinted with the theme's circle-button color.
 */
internal val filterIconComposable: @Composable () -> Unit = {
    Image(
        modifier = Modifier.padding(space_1_5x),
        painter = painterResource(id = R.drawable.ic_filters),
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.limeOverCircleButtonBG)
    )
}

/**
 * The same tint as the filter icon, with a smaller 1x padding.
 */
internal val myLocationIconComposable: @Composable () -> Unit = {
    Image(
        modifier = Modifier.padding(space_1x),
        painter = painterResource(id = R.drawable.ic_my_location),
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.limeOverCircleButtonBG)
    )
}

/**
 * A layer icon, styled with the same padding and tint as the filter icon.
 */
internal val mapLayerIconComposable: @Composable () -> Unit = {
    Image(
        modifier = Modifier.padding(space_1_5x),
        painter = painterResource(id = R.drawable.ic_layer),
        contentDescription = null,
        colorFilter = ColorFilter.tint(MaterialTheme.colors.limeOverCircleButtonBG)
    )
}

/**
 * An empty composable that draws nothing wherever a slot expects content.
 */
internal val emptyMapLayerComposable: @Composable () -> Unit = {}

internal val emptyMapBottomSheet: @Composable () -> Unit = {}
