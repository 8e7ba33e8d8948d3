package com.dortaro.supply.map

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.MapView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.dortaro.supply.app.network.NetworkModule
import com.dortaro.supply.app.network.SupplyNetworkManager
import com.dortaro.supply.app.protodatastore.SupplyOneDataStoreController
import com.dortaro.supply.foundation.amplitude.setup.MapBottomSheetEventsManager
import com.dortaro.supply.foundation.platform.PermissionManager
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.ScreenStack
import com.dortaro.supply.foundation.platform.rib.ribs_screen_stack.buildViewProvider
import com.dortaro.supply.home.TestApp
import com.dortaro.supply.location.LocationProvider
import com.dortaro.supply.map.core.MapCoreScopeImpl
import com.dortaro.supply.map.core.MapCoreState
import com.dortaro.supply.map.core.ui.MapHomeInteractor
import com.dortaro.suppply.ui.interfaces.IBottomBarViewProvider
import com.squareup.moshi.Moshi
import com.uber.rib.core.RibActivity
import org.robolectric.Shadows.shadowOf

/**
 * The map as home attaches it: MapCoreScopeImpl built with what the home scope gives it (the app's
 * network and data store against the backend stand-in, the screen stack, location), its router
 * attached and its screen shown; [ready] hands it a map the way the Maps SDK would.
 */
class MapHost(val app: TestApp = TestApp()) {
    val fake = FakeGoogleMap()

    /** What the map told home: collect/dropoff buttons and map modes. */
    val homeCalls = mutableListOf<String>()

    val scope = MapCoreScopeImpl(object : MapCoreScopeImpl.Dependencies {
        override fun context(): Context = app.activity
        override fun viewGroup(): ViewGroup = app.activity.host.view
        override fun supplyNetworkManager(): SupplyNetworkManager = app.network
        override fun supplyOneDataStoreController(): SupplyOneDataStoreController = app.store
        override fun mapBottomSheetEventsManager() = MapBottomSheetEventsManager()
        override fun permissionManager() = object : PermissionManager {
            override fun requestPermission(permission: String, callback: (Boolean) -> Unit) = callback(true)
        }
        override fun screenStack(): ScreenStack = app.screenStack
        override fun locationProvider() = LocationProvider(app.activity, app.store)
        override fun mapHomeInteractor() = object : MapHomeInteractor {
            override fun collectButtonClicked(taskId: String) { homeCalls += "collect $taskId" }
            override fun dropoffButtonClicked(tokenAndType: Pair<String, String>) { homeCalls += "dropoff ${tokenAndType.first}" }
            override fun mapModeChanged(mapMode: String) { homeCalls += "mode $mapMode" }
        }
        override fun iBottomBarViewProvider() = object : IBottomBarViewProvider {
            override fun view(): @Composable () -> Unit = {}
            override fun updateRequestId(id: String) = Unit
        }
        override fun moshi(): Moshi = NetworkModule().providesMoshi()
        override fun ribActivity(): RibActivity = app.activity
    })
    val router = scope.router()
    val maps = scope.mapInstanceManager()
    val state: MapCoreState get() = scope.mapCoreStateStateStream().current()

    /** Attaches the map and shows its screen as home's main content. */
    fun start(): MapHost = apply {
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // home's ComposeView, with the activity as its lifecycle and saved-state owner as home sets it
        val view = ComposeView(app.activity).apply {
            setViewTreeLifecycleOwner(app.activity)
            setViewTreeSavedStateRegistryOwner(app.activity)
            setContent { scope.presenter().composable() }
        }
        app.screenStack.replaceHome(buildViewProvider(view), "home", null, null)
        app.activity.host.attach(router)
    }

    /** The Maps SDK hands out the map of the screen's MapView; the camera then settles, which loads the pins. */
    fun ready(): MapHost = apply {
        app.awaitTrue { mapView(app.activity.host.view) != null }
        fake.deliverTo(mapView(app.activity.host.view)!!)
        app.awaitTrue { maps.mapReadyFlow.value && fake.calls.any { it.first == "setOnCameraIdleListener" } }
        fake.moveCamera(fake.camera.zoom)
        app.awaitTrue { mapViews() > 0 && fake.markers.isNotEmpty() }
    }

    private fun mapView(view: View): MapView? = view as? MapView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { mapView(group.getChildAt(it)) } }

    fun mapViews() = app.paths().count { it == "GET /api/supply/v1/views/map_view" }

    /** Taps the pin of [token] and waits for its bottom sheet. */
    fun openSheet(token: String) {
        fake.tap(fake.markerFor(token)!!)
        app.awaitTrue { state.taskBottomSheetViewModel?.mapIcon?.token == token }
    }

    /** Taps the sheet's button titled [title] ("Reserve", "Ring", "Last photo", ...) as the sheet draws it. */
    fun tapSheetAction(compose: ComposeTestRule, title: String) {
        app.awaitText(compose, title)
        compose.onNodeWithText(title).performScrollTo().performClick()
    }
}
